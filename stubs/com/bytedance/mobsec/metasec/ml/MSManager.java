// Stand-in for the security SDK, which no registry serves: it keeps the ids and the reports it is
// given, each report with the ids it was made with.
package com.bytedance.mobsec.metasec.ml;

import java.util.ArrayList;
import java.util.List;

public class MSManager {

    private String deviceId;
    private String installId;
    private final List<String[]> reports = new ArrayList<>();

    MSManager(MSConfig config) {
        this.deviceId = config.deviceId;
        this.installId = config.installId;
    }

    public void setBDDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstallID(String installId) {
        this.installId = installId;
    }

    public synchronized void report(String scene) {
        reports.add(new String[]{scene, deviceId, installId});
    }

    /** The reports so far, each as {scene, device id, install id}. */
    public synchronized List<String[]> getReports() {
        return new ArrayList<>(reports);
    }
}
