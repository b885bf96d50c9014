/*
 * Bundles the red packet feature's settings and callback contracts. Red packet settings are set on
 * a Builder, which build() copies into a new RedConfig. Callers read that RedConfig through
 * getters only. The nested interfaces define the events of the red packet dialog. They also define
 * a config object that both receives those events and answers whether the packet shows
 * automatically.
 */
package com.bytedance.pangrowthsdk.config;

import com.bytedance.pangrowthsdk.AbsRedPackageFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.permission.IPermissionService;

public class RedConfig {
    private AbsRedPackageFunc mCatFunction;

    private IAccountService mAccountService;

    private IRedPacketConfig mRedPacketConfig;

    /**
     * isPPE and ppeHeader are passed through unchanged; isPPE defaults to false and ppeHeader to
     * null when the builder never sets them.
     */
    private boolean isPPE;
    private String ppeHeader;
    private boolean autoShowRedPacket;

    private RedConfig(){
        autoShowRedPacket = true;
    }

    public AbsRedPackageFunc getCatFunction() {
        return mCatFunction;
    }

    public IAccountService getAccountService() {
        return mAccountService;
    }

    /**
     * Returns the object given to Builder.redPacketConfig, which serves both as the auto-show
     * switch and as the dialog callback.
     */
    public IRedPacketConfig getRedPacketConfig() {
        return mRedPacketConfig;
    }

    public boolean isPPE() {
        return isPPE;
    }

    public String getPpeHeader() {
        return ppeHeader;
    }

    public static class Builder {
        private AbsRedPackageFunc mCatFunction;

        private IAccountService mAccountService;

        private IPermissionService mPermissionService;

        private IRedPacketConfig mRedPacketConfig;

        private boolean isPPE;
        private String ppeHeader;

        public Builder() {

        }

        public Builder redPackageFunction(AbsRedPackageFunc redPackageFunc) {
            this.mCatFunction = redPackageFunc;
            return this;
        }

        public Builder accountService(IAccountService accountService) {
            this.mAccountService = accountService;
            return this;
        }

        public Builder redPacketConfig(IRedPacketConfig redPacketConfig) {
            this.mRedPacketConfig = redPacketConfig;
            return this;
        }

        public Builder isPPE(boolean isPPE) {
            this.isPPE = isPPE;
            return this;
        }

        public Builder ppeHeader(String ppeHeader) {
            this.ppeHeader = ppeHeader;
            return this;
        }

        /**
         * Copies the five builder values into a fresh RedConfig on each call; null references pass
         * through without checks.
         */
        public RedConfig build() {
            RedConfig config = new RedConfig();
            config.mCatFunction = mCatFunction;
            config.mAccountService = mAccountService;
            config.mRedPacketConfig = mRedPacketConfig;
            config.isPPE = isPPE;
            config.ppeHeader = ppeHeader;
            return config;
        }
    }

    /**
     * Callbacks for the red packet dialog; notShow receives one of the three Reason values, and
     * the other four methods carry no arguments.
     */
    public interface IRedDialogCallback {
        enum Reason{
            SHOWN_BEFORE,
            DONE_BEFORE,
            NO_ACTIVITY     //没有关联的Activity
        }

        void notShow(Reason reason);

        void onShow();          //红包弹窗展示时

        void onDismiss();       //红包弹窗取消展示时

        void onOkClick();       //点击开一个

        void onCloseClick();    //点击关闭
    }

    /**
     * Because this extends IRedDialogCallback, one implementation passed to
     * Builder.redPacketConfig must supply autoShowRedPacket() and all five dialog callbacks.
     */
    public interface IRedPacketConfig extends IRedDialogCallback {
        boolean autoShowRedPacket();
    }
}
