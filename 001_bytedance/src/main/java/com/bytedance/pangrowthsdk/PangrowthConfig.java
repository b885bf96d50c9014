/*
 * Read-only settings object for the SDK, exposing getters only and built through the nested
 * Builder. The Builder collects values with chained setters and copies them into a fresh
 * PangrowthConfig in build(). The builder turns on initDpSDK and initMicroGame by default, and
 * every other field stays null or false unless set. PangrowthRewardSDK checks the result, and
 * PangrowthManager reads it during init.
 */
package com.bytedance.pangrowthsdk;

import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;

public class PangrowthConfig {


    /**
     * Kept as a string, but PangrowthManager.init parses it with Integer.valueOf, so it must hold
     * a decimal integer.
     */
    private String appId;
    private boolean debug;


    private AbsExcitingAdEventCallback adVideoEventCallback;
    private boolean initDpSDK;
    private boolean initMicroGame;
    private VideoConfig videoConfig;
    private GameConfig gameConfig;
    private RedConfig mRedConfig;
    private String mockSessionId;

    /**
     * Private so that instances come only from Builder.build().
     */
    private PangrowthConfig() {

    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public RedConfig getRedConfig() {
        return mRedConfig;
    }

    public String getMockSessionId() {
        return mockSessionId;
    }

    public boolean isInitDpSDK() {
        return initDpSDK;
    }

    public boolean isInitMicroGame() {
        return initMicroGame;
    }

    public AbsExcitingAdEventCallback getAdVideoEventCallback() {
        return adVideoEventCallback;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;
        private AbsExcitingAdEventCallback adVideoEventCallback;
        private String appId;
        private GameConfig gameConfig;
        private VideoConfig videoConfig;
        private RedConfig redConfig;
        private String mockSessionId;
        //默认初始化内部sdk
        private boolean initDpSDK = true;
        /**
         * Like initDpSDK above, this defaults to true, so the inner SDKs are initialized unless
         * the caller passes false.
         */
        private boolean initMicroGame = true;


        public Builder gameConfig(GameConfig gameConfig) {
            this.gameConfig = gameConfig;
            return this;
        }

        public Builder videoConfig(VideoConfig videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }

        public Builder redConfig(RedConfig redConfig) {
            this.redConfig = redConfig;
            return this;
        }

        /**
         * PangrowthManager.saveConfig copies this value into SdkGlobalState even when it is null.
         */
        @Deprecated
        public Builder mockSessionId(String mockSessionId) {
            this.mockSessionId = mockSessionId;
            return this;
        }

        public Builder initDpSDK(boolean initDpSDK) {
            this.initDpSDK = initDpSDK;
            return this;
        }

        public Builder initMicroGame(boolean initMicroGame) {
            this.initMicroGame = initMicroGame;
            return this;
        }


        public Builder adVideoEventCallback(AbsExcitingAdEventCallback adVideoEventCallback) {
            this.adVideoEventCallback = adVideoEventCallback;
            return this;
        }


        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Copies each field by reference into a new object, so later builder calls do not change
         * an already built config. The GameConfig, VideoConfig and RedConfig objects themselves
         * are shared. Nothing is validated here; PangrowthRewardSDK.checkParams does that.
         */
        public PangrowthConfig build() {
            PangrowthConfig pangrowthConfig = new PangrowthConfig();
            pangrowthConfig.debug = debug;
            pangrowthConfig.appId = appId;
            pangrowthConfig.adVideoEventCallback = adVideoEventCallback;
            pangrowthConfig.initDpSDK = initDpSDK;
            pangrowthConfig.initMicroGame = initMicroGame;
            pangrowthConfig.mockSessionId = mockSessionId;
            pangrowthConfig.mRedConfig = redConfig;
            pangrowthConfig.gameConfig = gameConfig;
            pangrowthConfig.videoConfig = videoConfig;
            return pangrowthConfig;
        }
    }

    /**
     * Leaves out gameConfig and videoConfig, so the debug dump in PangrowthManager.printSDKMessage
     * shows neither.
     */
    @Override
    public String toString() {
        return "PangrowthConfig{" +
                "appId='" + appId + '\'' +
                ", debug=" + debug +
                ", adVideoEventCallback=" + adVideoEventCallback +
                ", initDpSDK=" + initDpSDK +
                ", initMicroGame=" + initMicroGame +
                ", mockSessionId='" + mockSessionId + '\'' +
                ", mRedConfig=" + mRedConfig +
                '}';
    }
}
