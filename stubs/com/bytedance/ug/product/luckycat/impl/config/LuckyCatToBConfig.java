// Stand-in for the reward SDK, which no registry serves: the config that the host composes for it.
package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatCommonAdConfig;

public class LuckyCatToBConfig {

    public IAccountConfig accountConfig;
    public ILuckyCatToBADConfig adConfig;
    public ILuckyCatToBAppConfig appConfig;
    public ILuckyCatToBAppLogConfig appLogConfig;
    public ILuckyCatToBAuthConfig authConfig;
    public ILuckyCatToBKeyConfig keyConfig;
    public ILuckyCatToBNetworkConfig networkConfig;
    public ILuckyCatToBPermissionConfig permissionConfig;
    public ILuckyCatToBRedDotConfig redDotConfig;
    public ILuckyCatToBShareConfig shareConfig;
    public ILuckyCatToBWebviewConfig webviewConfig;
    public ILuckyCatImageLoader imageLoader;
    public ILuckyCatCommonAdConfig commonAdConfig;
    public boolean debug;

    public static class Builder {
        private final LuckyCatToBConfig config = new LuckyCatToBConfig();

        public Builder setAccountService(IAccountConfig value) { config.accountConfig = value; return this; }
        public Builder setADConfig(ILuckyCatToBADConfig value) { config.adConfig = value; return this; }
        public Builder setAppConfig(ILuckyCatToBAppConfig value) { config.appConfig = value; return this; }
        public Builder setAppLogConfig(ILuckyCatToBAppLogConfig value) { config.appLogConfig = value; return this; }
        public Builder setAuthConfig(ILuckyCatToBAuthConfig value) { config.authConfig = value; return this; }
        public Builder setKeyConfig(ILuckyCatToBKeyConfig value) { config.keyConfig = value; return this; }
        public Builder setNetworkConfig(ILuckyCatToBNetworkConfig value) { config.networkConfig = value; return this; }
        public Builder setPermissionConfig(ILuckyCatToBPermissionConfig value) { config.permissionConfig = value; return this; }
        public Builder setRedDotConfig(ILuckyCatToBRedDotConfig value) { config.redDotConfig = value; return this; }
        public Builder setShareConfig(ILuckyCatToBShareConfig value) { config.shareConfig = value; return this; }
        public Builder setWebviewConfig(ILuckyCatToBWebviewConfig value) { config.webviewConfig = value; return this; }
        public Builder setLuckyCatImageLoader(ILuckyCatImageLoader value) { config.imageLoader = value; return this; }
        public Builder setLuckyCatCommonAdConfig(ILuckyCatCommonAdConfig value) { config.commonAdConfig = value; return this; }
        public Builder setDebug(boolean value) { config.debug = value; return this; }

        public LuckyCatToBConfig build() {
            return config;
        }
    }
}
