/*
 * Static entry point that validates a PangrowthConfig and hands it to PangrowthManager, once per
 * process. initReward requires the luckycat SDK, runs checkParams, calls PangrowthManager.init and
 * then RedPackageSDK.setInitEmpower(true) before marking itself done. The other methods forward
 * account updates, config updates, version queries and the task tab fragment lookup to
 * PangrowthManager or RedPackageSDK.
 */
package com.bytedance.pangrowthsdk;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.base.AssertUtils;
import com.bytedance.pangrowthsdk.base.SDKIncludeStatus;
import com.bytedance.pangrowthsdk.base.SDKIncludeUtils;
import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;

import java.util.concurrent.atomic.AtomicBoolean;

public class PangrowthRewardSDK {

    /**
     * Set only after init finishes, so a call that throws in the checks or in init leaves it false
     * and a later call tries again.
     */
    private static AtomicBoolean sHasInit = new AtomicBoolean(false);


    private static String TAG = "PangrowthRewardSDK";

    /**
     * Can be called before initReward; the account is still stored and forwarded to the included
     * SDKs.
     */
    public static void updateAccount(PangrowthAccount account) {
        Logger.d(TAG,"updateAccount:"+(account != null?account.toString():"null"));
        PangrowthManager.getInstance().updateAccount(account);
    }

    public static void initReward(PangrowthConfig config, Application application) {
        if (!sHasInit.get()) {
            // Throws IllegalStateException before any parameter check when luckycat is missing.
            if (SDKIncludeUtils.getPartnerLuckycatStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
                throw new IllegalStateException("not found luckycat");
            }
            checkParams(application, config);
            PangrowthManager.getInstance().init(config, application);
            RedPackageSDK.setInitEmpower(true);

            sHasInit.set(true);
        }
    }

    public static String getPangrowthRewardSDKVersion() {
        return RedPackageSDK.getVersionName();
    }

    /**
     * assertParams takes a value that must be non-null, and assertHelper takes the condition that
     * marks a value as missing, e.g. isEmpty(appId) is true for an empty appId. RedConfig is
     * always required; game and video settings are required only when their SDK is included and
     * enabled.
     */
    private static void checkParams(Application application, PangrowthConfig config) {
        AssertUtils.assertParams(application, "context can not be null");
        AssertUtils.assertParams(config, "pangrowthConfig can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(config.getAppId()), "appid can not be null");
        //检查必须包含的SDK
        AssertUtils.assertHelper(SDKIncludeUtils.getRedPackageStatus() != SDKIncludeStatus.INCLUDE_STATUS, "RedPackageSDK should be include");
        checkRedConfigParams(config.getRedConfig());
        checkGameParams(config.isInitMicroGame(), config.getGameConfig());
        checkVideoConfigParams(config.isInitDpSDK(), config.getVideoConfig());
    }

    /**
     * When configName is empty, dpPartner and dpSecureKey must both be set; when configName is
     * set, neither is checked. With the DP SDK absent or initDpSDK false, the settings are only
     * logged.
     */
    private static void checkVideoConfigParams(boolean initDpSdk, VideoConfig config) {
        if (initDpSdk && SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            AssertUtils.assertParams(config, "pangrowthConfig.videoConfig can not be null");
            if (TextUtils.isEmpty(config.getConfigName())){
                Logger.d("PangrowthSDK", "configName:"+
                        config.getConfigName());
                AssertUtils.assertHelper(TextUtils.isEmpty(config.getDpPartner()), "configName and dpPartner can not be both empty");
                AssertUtils.assertHelper(TextUtils.isEmpty(config.getDpSecureKey()), "configName and dpSecureKey can not be both empty");
            }else{
                Logger.e("PangrowthSDK", "configName:null");
            }
        } else {
            Logger.e("PangrowthSDK", "isInitDp:" + initDpSdk +" DPSDKStatus:" + SDKIncludeUtils.getDPSDKStatus());
        }


    }

    /**
     * Required in all cases, along with its cat function, because PangrowthManager.initLuckycat
     * reads both without null checks.
     */
    private static void checkRedConfigParams(RedConfig config) {
        AssertUtils.assertParams(config, "pangrowthConfig.redConfig can not be null");
        AssertUtils.assertParams(config.getCatFunction(), "RedConfig.CatFunction can not be null");
    }

    /**
     * Each string field here must be non-empty. versionCode 0 counts as unset, so any non-zero
     * code passes.
     */
    private static void checkGameParams(boolean isInitMicroGame, GameConfig config) {
        if (isInitMicroGame && SDKIncludeUtils.getPangrowthGameSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            AssertUtils.assertParams(config, "GameConfig can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(config.getChannel()), "channel can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(config.getExcitingVideoId()), "excitingVideoId can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(config.getSiteId()), "siteId can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(config.getHostAppName()), "hostAppName can not be null");
            AssertUtils.assertHelper(config.getVersionCode() == 0, "versionCode should be set");
            AssertUtils.assertHelper(TextUtils.isEmpty(config.getVersionName()), "versionName can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(config.getFileProviderAuthority()), "fileProvider can not be null");
            AssertUtils.assertParams(config.getGameProvider(), "gameProvider can not be null");
        } else {
            Logger.e("PangrowthSDK", "inInitGame:" + isInitMicroGame+" gameSDKStatus:" + SDKIncludeUtils.getPangrowthGameSDKStatus()+  " partnerGame:" + SDKIncludeUtils.getPartnerGameStatus());
        }
    }

    public static void onLuckyCatConfigUpdate(String deviceId, String installId) {
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(deviceId, installId);
    }

    public static IPangrowthTaskTabFragment getFragment(){
        return PangrowthManager.getInstance().getTaskTabFragment();
    }


}
