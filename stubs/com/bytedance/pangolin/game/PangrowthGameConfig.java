// Stand-in for the mini-game SDK, which no registry serves: its config.
package com.bytedance.pangolin.game;

import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;

public class PangrowthGameConfig {

    public AbsExcitingAdEventCallback adVideoEventCallback;
    public AbsLoginService loginService;
    public boolean debug;
    public String appId;
    public String excitingVideoId;
    public boolean hideFeedbackMenu;
    public AbstractGameProvider gameProvider;
    public boolean hideShareMenu;
    public float expressViewAcceptedHeight;
    public float expressViewAcceptedWidth;
    public int imageAcceptedHeight;
    public int imageAcceptedWidth;
    public String siteId;
    public String channel;
    public String hostAppName;
    public int versionCode;
    public String versionName;
    public String fileProviderAuthority;

    public static class Builder {
        private final PangrowthGameConfig c = new PangrowthGameConfig();

        public Builder AdVideoEventCallback(AbsExcitingAdEventCallback v) { c.adVideoEventCallback = v; return this; }
        public Builder absLoginService(AbsLoginService v) { c.loginService = v; return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder appId(String v) { c.appId = v; return this; }
        public Builder excitingVideoId(String v) { c.excitingVideoId = v; return this; }
        public Builder hideFeedbackMenu(boolean v) { c.hideFeedbackMenu = v; return this; }
        public Builder absGameProvider(AbstractGameProvider v) { c.gameProvider = v; return this; }
        public Builder hideShareMenu(boolean v) { c.hideShareMenu = v; return this; }
        public Builder expressViewAcceptedHeight(float v) { c.expressViewAcceptedHeight = v; return this; }
        public Builder expressViewAcceptedWidth(float v) { c.expressViewAcceptedWidth = v; return this; }
        public Builder imageAcceptedHeight(int v) { c.imageAcceptedHeight = v; return this; }
        public Builder imageAcceptedWith(int v) { c.imageAcceptedWidth = v; return this; }
        public Builder siteId(String v) { c.siteId = v; return this; }
        public Builder channel(String v) { c.channel = v; return this; }
        public Builder hostAppName(String v) { c.hostAppName = v; return this; }
        public Builder versionCode(int v) { c.versionCode = v; return this; }
        public Builder versionName(String v) { c.versionName = v; return this; }
        public Builder fileProviderAuthority(String v) { c.fileProviderAuthority = v; return this; }

        public PangrowthGameConfig build() {
            return c;
        }
    }
}
