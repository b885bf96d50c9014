/*
 * Holds the settings for the game part of the SDK in a class that callers can only read, because
 * it has getters and no setters. Instances come only from the nested Builder, since the
 * constructor is private. The caller chains the Builder's setters, each of which returns the same
 * builder, and then calls build(). build() copies every collected value into a new GameConfig.
 * Values the caller never sets keep the Builder's defaults: both menus hidden, an express view of
 * 500 by 500 and an image size of 1080 by 1920. Unset numbers stay at 0 and unset references stay
 * null.
 */
package com.bytedance.pangrowthsdk.config;

import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;

public class GameConfig {

    private String hostAppName;

    private String channel;
    private String excitingVideoId;

    private boolean hideShareMenu;
    private boolean hideFeedbackMenu;

    private String fileProviderAuthority;

    private int versionCode;
    private String versionName;
    private String siteId;

    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;

    private int imageAcceptedWith;
    private int imageAcceptedHeight;

    private AbstractGameProvider gameProvider;

    private IAccountService loginService;

    /**
     * These defaults match the Builder's, and build() overwrites every one of them with the
     * builder's value, so a built config always carries the builder's state.
     */
    private GameConfig() {
        hideShareMenu = true;
        hideFeedbackMenu = true;
        expressViewAcceptedWidth = 500;
        expressViewAcceptedHeight = 500;
        imageAcceptedWith = 1080;
        imageAcceptedHeight = 1920;
    }

    public String getHostAppName() {
        return hostAppName;
    }

    public String getChannel() {
        return channel;
    }

    public String getExcitingVideoId() {
        return excitingVideoId;
    }

    public boolean isHideShareMenu() {
        return hideShareMenu;
    }

    public boolean isHideFeedbackMenu() {
        return hideFeedbackMenu;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSiteId() {
        return siteId;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    /**
     * Returns the value set through Builder.imageAcceptedWith, which is 1080 unless the caller
     * changed it.
     */
    public int getImageAcceptedWith() {
        return imageAcceptedWith;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public AbstractGameProvider getGameProvider() {
        return gameProvider;
    }

    /**
     * The getter name does not match the field name; it returns whatever was passed to
     * Builder.gameLoginService, or null if that was never called.
     */
    public IAccountService getGameLoginService() {
        return loginService;
    }

    /**
     * Collects settings in its own mutable copy of the fields; nothing is checked until build(),
     * and build() does no checks either.
     */
    public static class Builder {

        private String hostAppName;

        private String channel;
        private String excitingVideoId;

        private boolean hideShareMenu;
        private boolean hideFeedbackMenu;

        private String fileProviderAuthority;

        private int versionCode;
        private String versionName;
        private String siteId;

        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;

        private int imageAcceptedWith;
        private int imageAcceptedHeight;

        private AbstractGameProvider gameProvider;

        private IAccountService loginService;

        /**
         * With no setter called, new Builder().build() gives hideShareMenu and hideFeedbackMenu
         * true, express view 500x500, image 1080x1920, versionCode 0, and null for every string,
         * the provider and the login service.
         */
        public Builder() {
            hideShareMenu = true;
            hideFeedbackMenu = true;
            expressViewAcceptedWidth = 500;
            expressViewAcceptedHeight = 500;
            imageAcceptedWith = 1080;
            imageAcceptedHeight = 1920;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder siteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        /**
         * The method name differs from the field it fills, gameProvider, which getGameProvider()
         * returns.
         */
        public Builder abstractGameProvider(AbstractGameProvider provider) {
            this.gameProvider = provider;
            return this;
        }

        public Builder imageAcceptedWith(int imageAcceptedWith) {
            this.imageAcceptedWith = imageAcceptedWith;
            return this;
        }

        public Builder imageAcceptedHeight(int imageAcceptedHeight) {
            this.imageAcceptedHeight = imageAcceptedHeight;
            return this;
        }

        public Builder expressViewAcceptedWidth(float expressViewAcceptedWidth) {
            this.expressViewAcceptedWidth = expressViewAcceptedWidth;
            return this;
        }

        public Builder expressViewAcceptedHeight(float expressViewAcceptedHeight) {
            this.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder fileProviderAuthority(String fileProviderAuthority) {
            this.fileProviderAuthority = fileProviderAuthority;
            return this;
        }

        public Builder excitingVideoId(String excitingVideoId) {
            this.excitingVideoId = excitingVideoId;
            return this;
        }

        public Builder hostAppName(String hostAppName) {
            this.hostAppName = hostAppName;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder hideShareMenu(boolean hideShareMenu) {
            this.hideShareMenu = hideShareMenu;
            return this;
        }

        public Builder hideFeedbackMenu(boolean hideFeedbackMenu) {
            this.hideFeedbackMenu = hideFeedbackMenu;
            return this;
        }

        public Builder gameLoginService(IAccountService loginService) {
            this.loginService = loginService;
            return this;
        }

        /**
         * Each call makes a new GameConfig, so a builder can be reused; later setter calls on it
         * do not change configs already built. Object references such as the provider and login
         * service are shared, not copied.
         */
        public GameConfig build() {
            GameConfig config = new GameConfig();
            config.channel = this.channel;
            config.excitingVideoId = this.excitingVideoId;

            config.gameProvider = gameProvider;
            config.expressViewAcceptedHeight = expressViewAcceptedHeight;
            config.expressViewAcceptedWidth = expressViewAcceptedWidth;
            config.imageAcceptedHeight = imageAcceptedHeight;
            config.imageAcceptedWith = imageAcceptedWith;

            config.fileProviderAuthority = fileProviderAuthority;
            config.hideFeedbackMenu = hideFeedbackMenu;
            config.hideShareMenu = hideShareMenu;
            config.siteId = siteId;
            config.hostAppName = hostAppName;
            config.versionCode = versionCode;
            config.versionName = versionName;

            // The builder's loginService comes from gameLoginService(), and the built config
            // exposes it through getGameLoginService().
            config.loginService = loginService;

            return config;
        }
    }
}
