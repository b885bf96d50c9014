// Stand-in for the security SDK, which no registry serves: its config.
package com.bytedance.mobsec.metasec.ml;

public class MSConfig {

    final String appId;
    final String licenseText;
    String deviceId;
    String installId;
    int clientType;

    private MSConfig(String secAid, String appId, String licenseText) {
        this.appId = secAid;
        this.licenseText = licenseText;
    }

    public static class Builder {
        private final MSConfig config;

        public Builder(String secAid, String appId, String licenseText) {
            config = new MSConfig(secAid, appId, licenseText);
        }

        public Builder setBDDeviceID(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setInstallID(String installId) {
            config.installId = installId;
            return this;
        }

        public Builder setClientType(int clientType) {
            config.clientType = clientType;
            return this;
        }

        public MSConfig build() {
            return config;
        }
    }
}
