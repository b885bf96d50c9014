/*
 * Holds the host's red-package settings. A nested Builder collects each value through chained
 * setters, and build() copies them field by field into a new instance that exposes only getters. A
 * few derived flags read fixed keys from the debug settings map and fall back to defaults. build()
 * passes that map on by reference, so entries the Builder puts into it afterwards also show in an
 * already built config.
 */
package com.bytedance.pangrowthsdk.luckycat.impl;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IAppConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPrivacyConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IWebviewConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatImageLoader;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatCommonAdConfig;

import java.util.HashMap;
import java.util.Map;

public class RedPackageConfig {

    private  IWebviewConfig mWebviewConfig;
    private  boolean        isDebug;
    private  Map<String, Object>
            debugSettings;
    private  AbsRedPackageCustomFunc mCatFunction;
    private  String         mAppId;
    private boolean isPangrowthInnerInitDP;
    private boolean isPangrowthInnerInitMicroApp;
    private  IAccountService mAccountService;
    private  IPrivacyConfig mPrivacyConfig;
    private  ILogService    mLogService;
    private ILuckyCatImageLoader mLuckycatImageLoader;
    private IAppConfig mAppConfig;
    private ILuckyCatCommonAdConfig mLuckyCatCommonAdConfig;

    /**
     * Private, so instances come only from Builder.build().
     */
    private RedPackageConfig() {

    }


    public ILuckyCatImageLoader getLuckycatImageLoader() {
        return mLuckycatImageLoader;
    }

    public boolean isPangrowthInnerInitDP() {
        return isPangrowthInnerInitDP;
    }

    public boolean isPangrowthInnerInitMicroApp() {
        return isPangrowthInnerInitMicroApp;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public IWebviewConfig getWebviewConfig() {
        return mWebviewConfig;
    }

    public AbsRedPackageCustomFunc getCatFunction() {
        return mCatFunction;
    }

    public String getmAppId() {
        return mAppId;
    }

    public IAccountService getAccountService() {
        return mAccountService;
    }

    public ILogService getLogService() {
        return mLogService;
    }

    public IAppConfig getAppConfig() {
        return mAppConfig;
    }

    /**
     * 获取调试配置
     *
     * @return
     */
    public Map<String, Object> getDebugSettings() {
        return debugSettings;
    }

    /**
     * Reads "fe_ppe", which no Builder setter writes, so only a map passed to debugSettings can
     * set it. The cast unboxes an Object: a non-Boolean value throws ClassCastException, and a
     * null stored under the key throws NullPointerException.
     */
    public boolean isFEPPE() {
        if(debugSettings != null && debugSettings.containsKey("fe_ppe")){
            return  (boolean) debugSettings.get("fe_ppe");
        }
        return false;
    }

    /**
     * Defaults to false when the map is null or lacks "ppe"; Builder.isPPE(true) makes this return
     * true.
     */
    public boolean isPPE() {
        if(debugSettings != null && debugSettings.containsKey("ppe")){
            return  (boolean) debugSettings.get("ppe");
        }
        return false;
    }

    /**
     * Unlike the other flags, this defaults to true: a missing map or key yields true, and only an
     * explicit false turns it off.
     */
    public boolean isSSR(){
        if(debugSettings != null && debugSettings.containsKey("ssr")){
            return  (boolean) debugSettings.get("ssr");
        }
        return true;
    }

    public IPrivacyConfig getPrivacyConfig() {
        return mPrivacyConfig;
    }

    /**
     * Returns null both when there is no map and when "ppe_header" is unset; a non-String value
     * fails the cast.
     */
    public String getPpeHeader(){
        if(debugSettings == null){
            return null;
        }
        return (String) debugSettings.get("ppe_header");
    }


    /**
     * Reads "feppe_header", a key distinct from the "fe_ppe" flag; no Builder setter writes it.
     */
    public String getFePpeHeader(){
        if(debugSettings == null){
            return null;
        }
        return (String) debugSettings.get("feppe_header");
    }


    public ILuckyCatCommonAdConfig getLuckyCatCommonAdConfig() {
        return mLuckyCatCommonAdConfig;
    }

    /**
     * Each setter stores its argument and returns this, so calls chain and a later call overwrites
     * an earlier one. One Builder can build repeatedly, and every config it builds shares the same
     * references.
     */
    public static class Builder {

        private  IWebviewConfig mWebviewConfig;
        private  boolean        isDebug ;
        private  Map<String, Object>
                debugSettings;
        private  AbsRedPackageCustomFunc mCatFunction;
        private  String         mAppId;
        private boolean isPangrowthInnerInitDP;
        private boolean isPangrowthInnerInitMicroApp;
        private  IAccountService mAccountService;
        private  ILogService    mLogService;
        private  IPrivacyConfig mPrivacyConfig;
        private ILuckyCatImageLoader mLuckyCatImageLoader;
        private IAppConfig mAppConfig;
        /**
         * Starts as an anonymous instance that overrides nothing, so a config is never built with
         * a null ad config unless the setter is passed null.
         */
        private ILuckyCatCommonAdConfig mLuckyCatCommonAdConfig = new ILuckyCatCommonAdConfig() {};


        public Builder() {
            this.isPangrowthInnerInitDP = false;
            this.isPangrowthInnerInitMicroApp = false;
        }

        public Builder isPangrowthInnerInitDp(boolean isPangrowthInnerInitDp){
            this.isPangrowthInnerInitDP = isPangrowthInnerInitDp;
            return this;
        }

        public Builder setLuckyCatImageLoader(ILuckyCatImageLoader mLuckyCatImageLoader){
            this.mLuckyCatImageLoader = mLuckyCatImageLoader;
            return this;
        }

        public Builder isPangrowthInnerInitMicroApp(boolean pangrowthInnerInitMicroApp) {
            isPangrowthInnerInitMicroApp = pangrowthInnerInitMicroApp;
            return this;
        }

        public Builder isDebug(boolean mIsDebug){
            this.isDebug = mIsDebug;
            return this;
        }

        /**
         * Stores the caller's map itself and replaces any map that isPPE or ppeHeader already
         * created, dropping those entries. Call it first; later writes then go into this map,
         * which must accept put.
         */
        public Builder debugSettings(Map<String, Object> debugSettings){
            this.debugSettings = debugSettings;
            return this;
        }

        /**
         * Kept in the debug settings under "ppe", where isPPE() reads it.
         */
        public Builder isPPE(boolean isPPE) {
            // For example, isPPE(true) followed by debugSettings(m) loses the flag unless m holds
            // "ppe".
            writableDebugSettings().put("ppe", isPPE);
            return this;
        }

        /**
         * Kept in the debug settings under "ppe_header", where getPpeHeader() reads it.
         */
        public Builder ppeHeader(String ppeHeader) {
            writableDebugSettings().put("ppe_header", ppeHeader);
            return this;
        }

        /**
         * Creates the map only on the first write, so a Builder that never touches debug settings
         * builds a config with null debugSettings, and all readers return their defaults.
         */
        private Map<String, Object> writableDebugSettings() {
            if (debugSettings == null) {
                debugSettings = new HashMap<>();
            }
            return debugSettings;
        }

        public Builder appId(String aid){
            this.mAppId = aid;
            return this;
        }


        public Builder redPackageFunction(AbsRedPackageCustomFunc mCatFunction){
            this.mCatFunction = mCatFunction;
            return this;
        }

        public Builder accountService(IAccountService mAccountService){
            this.mAccountService = mAccountService;
            return this;
        }


        public Builder logService(ILogService mLogService){
            this.mLogService = mLogService;
            return this;
        }

        public Builder privacyConfig(IPrivacyConfig mPrivacyConfig){
            this.mPrivacyConfig = mPrivacyConfig;
            return this;
        }


        public Builder setWebviewConfig(IWebviewConfig mWebviewConfig) {
            this.mWebviewConfig = mWebviewConfig;
            return this;
        }

        public Builder appConfig(IAppConfig mAppConfig) {
            this.mAppConfig = mAppConfig;
            return this;
        }

        public Builder setLuckyCatCommonAdConfig(ILuckyCatCommonAdConfig mLuckyCatCommonAdConfig) {
            this.mLuckyCatCommonAdConfig = mLuckyCatCommonAdConfig;
            return this;
        }

        /**
         * No field is validated; unset values arrive as null, false or the empty ad config.
         */
        public RedPackageConfig build() {
            RedPackageConfig config = new RedPackageConfig();
            config.isDebug = isDebug;
            config.debugSettings = debugSettings;
            config.mCatFunction = mCatFunction;
            config.mAppId = mAppId;
            config.isPangrowthInnerInitDP=isPangrowthInnerInitDP;
            config.isPangrowthInnerInitMicroApp=isPangrowthInnerInitMicroApp;
            config.mAccountService = mAccountService;
            config.mLogService = mLogService;
            config.mPrivacyConfig = mPrivacyConfig;
            config.mWebviewConfig = mWebviewConfig;
            config.mLuckycatImageLoader = mLuckyCatImageLoader;
            config.mAppConfig = mAppConfig;
            config.mLuckyCatCommonAdConfig = mLuckyCatCommonAdConfig;
            return config;
        }
    }
}
