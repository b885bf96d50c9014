// Stand-in for the video/news content SDK, which no registry serves: its config.
package com.bytedance.sdk.dp;

public class DPSdkConfig {

    boolean needInitAppLog;
    boolean debug;
    LuckConfig luckConfig;
    InitListener initListener;

    public interface InitListener {

        void onInitComplete(boolean success);
    }

    public static class LuckConfig {
        public boolean mEnableLuck;
    }

    public static class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        public Builder needInitAppLog(boolean value) { config.needInitAppLog = value; return this; }
        public Builder debug(boolean value) { config.debug = value; return this; }
        public Builder luckConfig(LuckConfig value) { config.luckConfig = value; return this; }
        public Builder initListener(InitListener value) { config.initListener = value; return this; }

        public DPSdkConfig build() {
            return config;
        }
    }
}
