// Stand-in for the event monitor SDK, which no registry serves: one monitor per app id keeps the
// events it is given.
package com.bytedance.framwork.core.apm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SDKMonitor {

    private final List<Object[]> events = new ArrayList<>();

    public synchronized void monitorEvent(String serviceName, Map<String, String> category, Map<String, Double> metric) {
        events.add(new Object[]{serviceName, category, metric});
    }

    /** The events so far, each as {service name, category, metric}. */
    public synchronized List<Object[]> getEvents() {
        return new ArrayList<>(events);
    }

    public interface IGetExtendParams {

        String getSessionId();

        Map<String, String> getCommonParams();
    }
}
