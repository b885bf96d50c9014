/*
 * Static entry point for the host app. initEmpower validates a PangrowthConfig and hands it to
 * PangrowthManager once, while the other methods pass account, id, red-packet and task-progress
 * calls on to PangrowthManager, RedPacketManager and TaskProgressManager. The check helpers run in
 * a fixed order from checkParams. The video and game checks apply only when that feature is
 * enabled in the config and its SDK is reported as included. A static flag shared by all callers
 * makes initEmpower skip its work after the first successful call.
 */
package com.bytedance.pangrowthsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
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
import com.bytedance.pangrowthsdk.proguard.RedPacketManager;
import com.bytedance.pangrowthsdk.proguard.task.TaskProgressManager;
import com.bytedance.reward.custom_task.api.IMultiTimeTaskCallback;
import com.bytedance.reward.custom_task.api.IOneTimeTaskCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class PangrowthSDK {
    /**
     * Set only after every init step has returned, so if a check throws the flag stays false and a
     * later initEmpower call runs the whole sequence again.
     */
    private static AtomicBoolean sHasInit = new AtomicBoolean(false);

    private static String TAG = "PangrowthSDK";

    //SDK版本
    private static String VERSION = "2.2.0.3";

    @Deprecated
    public static void updateAccount(PangrowthAccount pangrowthAccount) {
        // Logs the literal text null rather than calling toString on a missing account.
        Logger.d(TAG, "updateAccount:" + (pangrowthAccount != null ? pangrowthAccount.toString() : "null"));
        PangrowthManager.getInstance().updateAccount(pangrowthAccount);
    }

    public static PangrowthAccount getAccount() {
        return PangrowthManager.getInstance().getAccount();
    }

    //外部赋能接口
    public static void initEmpower(PangrowthConfig pangrowthConfig, Context context){
        // Calls after a successful init return without doing anything, including without
        // validating the new config.
        if(!sHasInit.get()){
            // A missing luckycat is rejected with IllegalStateException before any config checks
            // run.
            if(SDKIncludeUtils.getPartnerLuckycatStatus() != SDKIncludeStatus.INCLUDE_STATUS){
                throw new IllegalStateException("not found luckycat");
            }
            checkParams((Application)context.getApplicationContext(),pangrowthConfig);
            // Manager init happens only after validation passes; the empower flag and the init
            // flag are set after it, so neither is set if init throws.
            PangrowthManager.getInstance().init(pangrowthConfig,context);
            RedPackageSDK.setInitEmpower(true);
            sHasInit.set(true);
        }
    }

    public static void tryShowRedPacket(Activity activity, RedConfig.IRedDialogCallback callback){
        // Forwards to the RedPacketManager singleton, which decides whether to show the packet and
        // when to call back.
        RedPacketManager.INSTANCE.showRedPacketWithCallback(activity,callback);
    }

    public static void updateOneTimeTaskDone(String taskKey, boolean reUpload, IOneTimeTaskCallback iOneTimeTaskCallback) {
        // This method and the next three pass their arguments and callback unchanged to
        // TaskProgressManager.
        TaskProgressManager.updateOneTimeTaskDone(taskKey,reUpload,iOneTimeTaskCallback);
    }

    public static void getOneTimeTaskStatus(String taskKey, IOneTimeTaskCallback iOneTimeTaskCallback) {
        TaskProgressManager.getOneTimeTaskStatus(taskKey,iOneTimeTaskCallback);
    }

    public static void getMultiTimeTaskProgress(String taskKey, IMultiTimeTaskCallback iMultiTimeTaskCallback) {
        TaskProgressManager.getMultiTimeTaskProgress(taskKey,iMultiTimeTaskCallback);
    }

    public static void updateTaskProgress(String taskKey, boolean uploadToServer, int progress, IMultiTimeTaskCallback iMultiTimeTaskCallback) {
        TaskProgressManager.updateTaskProgress(taskKey,uploadToServer,progress,iMultiTimeTaskCallback);
    }

    //在获取到did和iid后，更新luckycat的did和iid
    public static void onIdLoaded(String did, String iid, String userId) {
        // userId is accepted but not used; only did and iid are forwarded.
        Logger.d(TAG,"did:" + did + " iid:"+iid);
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(did,iid);
    }

    public static String getPangrowthSDKVersion() {
        return VERSION;
    }

    //检查参数
    private static void checkParams(Application application,PangrowthConfig config) {
        AssertUtils.assertParams(application,"context can not be null");
        AssertUtils.assertParams(config, "pangrowthConfig can not be null");
        // Each assertHelper call is given the condition that describes the invalid case, such as
        // an empty appId, together with its message.
        AssertUtils.assertHelper(TextUtils.isEmpty(config.getAppId()),"appid can not be null");
        AssertUtils.assertHelper(SDKIncludeUtils.getRedPackageStatus() != SDKIncludeStatus.INCLUDE_STATUS,"RedPackageSDK should be include");

        // The red config is always checked, while the game and video checks depend on their enable
        // flags.
        checkRedConfigParams(config.getRedConfig());
        checkGameParams(config.isInitMicroGame(),config.getGameConfig());
        checkVideoConfigParams(config.isInitDpSDK(),config.getVideoConfig());
    }

    private static void checkVideoConfigParams(boolean isInitDpSDK,VideoConfig videoConfig) {
        // Example: with isInitDpSDK true but the DP SDK not included, no video field is checked
        // and the state is only logged.
        if(isInitDpSDK && SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS){
            AssertUtils.assertParams(videoConfig, "pangrowthConfig.videoConfig can not be null");
            // dpPartner and dpSecureKey are required only when configName is empty. For example,
            // an empty configName with dpPartner set and dpSecureKey empty makes the condition at
            // the second check true.
            if(TextUtils.isEmpty(videoConfig.getConfigName())){
                Logger.d(TAG,"configName:"+videoConfig.getConfigName());
                AssertUtils.assertHelper(TextUtils.isEmpty(videoConfig.getDpPartner()),"configName and dpPartner can not be both empty");
                AssertUtils.assertHelper(TextUtils.isEmpty(videoConfig.getDpSecureKey()),"configName and dpSecureKey can not be both empty");
            } else {
                Logger.e(TAG,"configName:null");
            }
        } else {
            Logger.e(TAG, "isInitDp:" + isInitDpSDK + " DPSDKStatus:" + SDKIncludeUtils.getDPSDKStatus());
        }
    }

    private static void checkRedConfigParams(RedConfig redConfig) {
        AssertUtils.assertParams(redConfig, "pangrowthConfig.redConfig can not be null");
        AssertUtils.assertParams(redConfig.getCatFunction(), "RedConfig.CatFunction can not be null");
    }

    private static void checkGameParams(boolean isInitMicroGame,GameConfig gameConfig){
        // The eight game settings are checked only when micro games are enabled and the game SDK
        // is included.
        if(isInitMicroGame && SDKIncludeUtils.getPangrowthGameSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS){
            AssertUtils.assertParams(gameConfig,"GameConfig can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getChannel()),"channel can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getExcitingVideoId()),"excitingVideoId can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getSiteId()),"siteId can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getHostAppName()),"hostAppName can not be null");
            // A versionCode of 0 counts as unset, so 0 cannot serve as a real version.
            AssertUtils.assertHelper(gameConfig.getVersionCode() == 0,"versionCode should be set");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getVersionName()),"versionName can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getFileProviderAuthority()),"fileProvider can not be null");
            AssertUtils.assertParams(gameConfig.getGameProvider(),"gameProvider can not be null");
        } else {
            Logger.e(TAG,"inInitGame:" + isInitMicroGame + " gameSDKStatus:" + SDKIncludeUtils.getPangrowthGameSDKStatus() + " partnerGame:" + SDKIncludeUtils.getPartnerGameStatus());
        }
    }

    @Deprecated
    public static void onLuckyCatConfigUpdate(String did, String iid) {
        // Does the same forwarding as onIdLoaded and onRemoteIdGet.
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(did,iid);
    }

    @Deprecated
    public static IPangrowthTaskTabFragment getFragment(){
        return PangrowthManager.getInstance().getTaskTabFragment();
    }

    //获取到新的did和iid后，更新luckycat的did和iid
    public static void onRemoteIdGet(boolean isFirstDay, String oldDid, String newDid, String oldIid, String newIid, String udid, String openudid) {
        Logger.d(TAG,"newDid:" + newDid + "  newIid:" + newIid);
        // Only the new did and iid reach PangrowthManager; the old ids, the first-day flag, udid
        // and openudid are ignored.
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(newDid,newIid);
    }
}
