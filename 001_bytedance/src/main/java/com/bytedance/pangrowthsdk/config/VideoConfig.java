/*
 * Carries the settings handed to the DP SDK: a config name, partner, secure key and an
 * InitListener. A Builder gathers the settings, and build() copies them into a new VideoConfig,
 * whose constructor is private. Callers then read the values through getters only.
 */
package com.bytedance.pangrowthsdk.config;

import com.bytedance.sdk.dp.DPSdkConfig;

public class VideoConfig {

    private String configName;

    private String dpPartner;
    private String dpSecureKey;

    private DPSdkConfig.InitListener initListener;

    private VideoConfig(){

    }

    public String getDpPartner() {
        return dpPartner;
    }

    public String getDpSecureKey() {
        return dpSecureKey;
    }

    public String getConfigName() {
        return configName;
    }

    public DPSdkConfig.InitListener getInitListener() {
        return initListener;
    }

    /**
     * Starts with every value null; each setter returns the same builder so calls can be chained.
     */
    public static class Builder{
        private String configName;

        private String dpPartner;
        private String dpSecureKey;

        private DPSdkConfig.InitListener initListener;

        public Builder(){

        }

        public Builder configName(String configName) {
            this.configName = configName;
            return this;
        }

        public Builder dpPartner(String partner) {
            this.dpPartner = partner;
            return this;
        }

        public Builder dpSecureKey(String key) {
            this.dpSecureKey = key;
            return this;
        }

        public Builder initListener(DPSdkConfig.InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        /**
         * Makes a new VideoConfig per call with no validation, so any value left unset reads back
         * as null.
         */
        public VideoConfig build() {
            VideoConfig config = new VideoConfig();
            config.configName = this.configName;
            config.dpPartner = this.dpPartner;
            config.dpSecureKey = this.dpSecureKey;
            config.initListener = this.initListener;
            return config;
        }
    }
}
