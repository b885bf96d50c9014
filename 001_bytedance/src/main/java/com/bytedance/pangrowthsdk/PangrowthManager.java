/*
 * Process-wide singleton that starts the bundled SDKs from a PangrowthConfig and relays account
 * and config updates to them. init stores the config, starts crash monitoring, copies settings
 * into SdkGlobalState, applies the debug level, then starts the game SDK. In a process whose name
 * contains "miniapp" it stops there; otherwise it goes on to the red-package SDK, the DP SDK and
 * the red-packet display. Each optional SDK is touched only when SDKIncludeUtils reports it as
 * included. init has no guard against repeat calls; PangrowthRewardSDK adds one with its sHasInit
 * flag.
 */
package com.bytedance.pangrowthsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.applog.AppLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangrowth.dpsdk.DPSdkManager;
import com.bytedance.pangrowthsdk.base.AdSdkType;
import com.bytedance.pangrowthsdk.base.AdTypeUtils;
import com.bytedance.pangrowthsdk.base.SDKIncludeStatus;
import com.bytedance.pangrowthsdk.base.SDKIncludeUtils;
import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.AccountServiceProxy;
import com.bytedance.pangrowthsdk.proguard.AppInfoEncoder;
import com.bytedance.pangrowthsdk.proguard.CrashMonitorHelper;
import com.bytedance.pangrowthsdk.proguard.RedLogServiceImpl;
import com.bytedance.pangrowthsdk.proguard.RedPacketManager;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.HashMap;

public class PangrowthManager {

    private static final String TAG = "PangrowthManager";

    /**
     * Null until init runs; getPangrowthConfig returns it as is.
     */
    private PangrowthConfig mPangrowthConfig;

    /**
     * Holds the last account given to updateAccount, which may be null, and is null before any
     * call.
     */
    private PangrowthAccount mAccount;

    private PangrowthManager() {
        mPangrowthConfig = null;
        mAccount = null;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class PangrowthManagerHolder {
        final static PangrowthManager instance = new PangrowthManager();
    }

    public IPangrowthTaskTabFragment getTaskTabFragment() {
        return RedPackageSDK.getFragment();
    }

    public static PangrowthManager getInstance() {
        return PangrowthManagerHolder.instance;
    }

    public PangrowthAccount getAccount() {
        return mAccount;
    }

    /**
     * Stores the account first, then pushes it to each included SDK. The game SDK gets a UserInfo
     * from getUserFromAccount, which is null for a null account or a user id of 0 or below. The
     * red-package SDK gets the raw account.
     */
    public void updateAccount(PangrowthAccount account) {
        mAccount = account;
        if (SDKIncludeUtils.getPartnerGameStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            PangrowthGameSDK.updateUserInfo(getUserFromAccount(account));
        }
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            RedPackageSDK.applyAccount(account);
        }
    }

    /**
     * True only when the current process name is non-empty and contains "miniapp"; an empty or
     * null name counts as a non-game process. The name is looked up twice, once for the emptiness
     * check and once for the match.
     */
    private boolean isGameProcess(Application context) {
        if (!TextUtils.isEmpty(AppInfoEncoder.getProcessName(context))){
            return AppInfoEncoder.getProcessName(context).contains("miniapp");
        }
        return false;
    }

    /**
     * Expects a context whose getApplicationContext() is an Application, since it is cast each
     * time. Order matters: state is saved before any SDK starts, and the game SDK starts before
     * the process check so the miniapp process still gets it while skipping the rest.
     */
    public void init(PangrowthConfig config, Context context) {
        Logger.d(TAG, "init start");

        mPangrowthConfig = config;
        //start CrashMonitor
        CrashMonitorHelper.initCrashMonitor(context);
        // Integer.valueOf throws NumberFormatException when appId is null or not a decimal
        // integer, which aborts init before saveConfig and any SDK start.
        CrashMonitorHelper.initMonitor(context,Integer.valueOf(config.getAppId()));
        saveConfig((Application) context.getApplicationContext(), config);

        debug(config);

        boolean gameSDKInclude = SDKIncludeUtils.getPangrowthGameSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS;
        // Needs both the game SDK present and initMicroGame true. initGameSdk then also checks the
        // partner game status and a non-null GameConfig.
        if (gameSDKInclude && config.isInitMicroGame()) {
            initGameSdk((Application) context.getApplicationContext(), config);
        }
        //如果是小游戏进程，就只初始化小游戏相关sdk
        if (isGameProcess((Application) context.getApplicationContext())){
            return;
        }
        // Reached only outside the miniapp process; luckycat is set up before the DP SDK and the
        // red-packet display.
        initLuckycat((Application) context.getApplicationContext(), config);
        initDPSDK((Application) context.getApplicationContext(), config);
        RedPacketManager.INSTANCE.showRedPacket(context);

        Logger.d(TAG, "init success");
    }

    /**
     * Verbose logging and the SDK dump are switched on only in debug mode. The on/off notice is
     * logged at error level in both cases.
     */
    private void debug(PangrowthConfig config) {
        if (config.isDebug()) {
            Logger.setLogLevel(Log.VERBOSE);
            Logger.e(TAG, "open pangrowthSDK debug");
            printSDKMessage(config);
        } else {
            Logger.e(TAG, "close pangrowthSDK debug");
        }
    }

    /**
     * Reads getRedConfig() without a null check, so it needs a non-null RedConfig, which
     * PangrowthRewardSDK.checkRedConfigParams checks before init. The red-package callbacks are
     * wrapped in a RedPackageFuncAdapter together with the ad video callback, and the account
     * service is wrapped in an AccountServiceProxy.
     */
    private void initLuckycat(Application context, PangrowthConfig config) {
        boolean isIncludeLuckyCat = SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS;
        RedConfig redConfig = config.getRedConfig();
        Logger.d(TAG, "isIncludeLuckyCat:" + isIncludeLuckyCat);
        if (isIncludeLuckyCat) {
            RedPackageSDK.init(context, new RedPackageConfig.Builder()
                    .isDebug(config.isDebug())
                    .isPPE(config.getRedConfig().isPPE())
                    .ppeHeader(config.getRedConfig().getPpeHeader())
                    .redPackageFunction(new RedPackageFuncAdapter(redConfig.getCatFunction(),config.getAdVideoEventCallback()))
                    .appId(config.getAppId())
                    .isPangrowthInnerInitDp(config.isInitDpSDK())
                    .isPangrowthInnerInitMicroApp(config.isInitMicroGame())
                    .accountService(new AccountServiceProxy(config.getRedConfig().getAccountService()))
                    .logService(new RedLogServiceImpl()).build());
        }
    }

    /**
     * The config provider is set whether or not the DP SDK is present. If the SDK is present and
     * initDpSDK is true, it is fully initialized; if initDpSDK is false, only its callbacks are
     * registered. If the SDK is absent, nothing more happens.
     */
    private void initDPSDK(Application context, PangrowthConfig config) {
        DPSdkManager.instance.setConfigProvider(new DpSdkConfigAdapter(config));
        if (config.isInitDpSDK() && SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            DPSdkManager.instance.initSdk(context);
        } else if (SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            DPSdkManager.instance.registerCallbacks();
        }
    }

    /**
     * Public, so it can run outside init, and it gates on the partner game status rather than the
     * game SDK status that init checks. A null GameConfig makes it return without initializing
     * anything.
     */
    public void initGameSdk(Application context, PangrowthConfig config) {
        Logger.d(TAG, "initGameSdk start:" + SDKIncludeUtils.getPartnerGameStatus().toString());
        if (SDKIncludeUtils.getPartnerGameStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            Logger.d(TAG, "initGameSdk :" + (SDKIncludeUtils.getPartnerGameStatus() == SDKIncludeStatus.INCLUDE_STATUS));
            GameConfig gameConfig = config.getGameConfig();
            if (gameConfig == null) {
                return;
            }
            Logger.d(TAG, "initGameSdk begin");
            AbsLoginService loginService = null;
            if(gameConfig.getGameLoginService() != null){
                // Wraps the caller's game login service. Each call looks up
                // gameConfig.getGameLoginService() again and forwards its arguments and result
                // unchanged. When no service is set, a null loginService goes to the builder.
                loginService = new AbsLoginService() {
                    @Override
                    public boolean login(Context context, PangrowthLoginType loginType, HashMap<String, Object> map) {
                        return gameConfig.getGameLoginService().login(context,loginType,map);
                    }

                    @Override
                    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
                        return gameConfig.getGameLoginService().handleMicroGameActivityLoginResult(requestCode,resultCode,data);
                    }
                };
            }else{
                Logger.e(TAG,"initGameSdk loginService is null");
            }

            // These values are passed through as is. PangrowthRewardSDK.checkGameParams checks
            // them beforehand when the game SDK is included and initMicroGame is true.
            PangrowthGameSDK.init(context, new PangrowthGameConfig.Builder()
                    .AdVideoEventCallback(config.getAdVideoEventCallback())
                    .absLoginService(loginService)
                    .debug(config.isDebug())
                    .appId(config.getAppId())
                    .excitingVideoId(gameConfig.getExcitingVideoId())
                    .hideFeedbackMenu(gameConfig.isHideFeedbackMenu())
                    .absGameProvider(gameConfig.getGameProvider())
                    .hideShareMenu(gameConfig.isHideShareMenu())
                    .expressViewAcceptedHeight(gameConfig.getExpressViewAcceptedHeight())
                    .expressViewAcceptedWidth(gameConfig.getExpressViewAcceptedWidth())
                    .imageAcceptedHeight(gameConfig.getImageAcceptedHeight())
                    .imageAcceptedWith(gameConfig.getImageAcceptedWith())
                    .siteId(gameConfig.getSiteId())
                    .channel(gameConfig.getChannel())
                    .hostAppName(gameConfig.getHostAppName())
                    .versionCode(gameConfig.getVersionCode())
                    .versionName(gameConfig.getVersionName())
                    .fileProviderAuthority(gameConfig.getFileProviderAuthority())
                    .build());
            Logger.d(TAG, "initGameSdk end");
        }
    }

    public void onLuckyCatConfigUpdate(String deviceId, String installId) {
        RedPackageSDK.onLuckyCatConfigUpdate(deviceId, installId);
    }


    /**
     * Zero and negative ids are invalid: 0 or -1 yields false, and 1 yields true.
     */
    private boolean isValidUserId(long userId) {
        return userId > 0;
    }

    /**
     * Returns null for a null account or a non-positive id. Avatar and nickname are always empty.
     */
    public UserInfo getUserFromAccount(PangrowthAccount account) {
        if (account == null) {
            return null;
        }
        if (!isValidUserId(account.getUserId())) {
            return null;
        }
        UserInfo user = new UserInfo();
        user.avatarUrl = "";
        user.isLogin = account.isLogin();
        user.nickName = "";
        // The numeric id becomes its decimal string, e.g. 42 becomes "42"; isLogin and sessionId
        // are copied unchanged.
        user.userId = String.valueOf(account.getUserId());
        user.sessionId = account.getSessionId();
        return user;
    }

    public PangrowthConfig getPangrowthConfig() {
        return mPangrowthConfig;
    }

    /**
     * A null config is ignored. The DP partner and secure key are written only when a VideoConfig is
     * present.
     */
    private void saveConfig(Application application, PangrowthConfig pangrowthConfig) {
        if (pangrowthConfig == null) {
            return;
        }
        // Runs before debug and any SDK start in init, so the global state is filled first.
        SdkGlobalState.instance.setApplication(application);
        SdkGlobalState.instance.setAppId(pangrowthConfig.getAppId());
        SdkGlobalState.instance.setDebug(pangrowthConfig.isDebug());
        if (pangrowthConfig.getVideoConfig() != null) {
            SdkGlobalState.instance.setDpPartner(pangrowthConfig.getVideoConfig().getDpPartner());
            SdkGlobalState.instance.setDpSecureKey(pangrowthConfig.getVideoConfig().getDpSecureKey());
        }
        // Written even when null.
        SdkGlobalState.instance.setMockSessionId(pangrowthConfig.getMockSessionId());


    }

    /**
     * Logs which optional SDKs are included and, for those present, their versions; only debug()
     * calls it, and only when debug is on.
     */
    private void printSDKMessage(PangrowthConfig config) {
        Logger.d(TAG, "===========print message start==========");
        Logger.d(TAG, "pangrowthGame include：" + SDKIncludeUtils.getPangrowthGameSDKStatus());
        if (SDKIncludeUtils.getPangrowthGameSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            Logger.d(TAG, "pangrowthGame Version:" + PangrowthGameSDK.getVersion());
        }
        Logger.d(TAG, "partnerGame include：" + SDKIncludeUtils.getPartnerGameStatus());
        Logger.d(TAG, "DPSDK include：" + SDKIncludeUtils.getDPSDKStatus());
        if (SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            Logger.d(TAG, "DPSDK version:" + DPSdk.getVersion());
        }
        Logger.d(TAG, "luckycat include：" + SDKIncludeUtils.getPartnerLuckycatStatus());
        Logger.d(TAG, "live include：" + SDKIncludeUtils.getLiveStatus());
        Logger.d(TAG, "pangrowthSDK Version：" + PangrowthSDK.getPangrowthSDKVersion());

        // Only the ad SDK type that AdTypeUtils reports is queried for its version; with neither
        // type, a notice is logged instead.
        if(AdTypeUtils.getAdType() == AdSdkType.OPEN){
            Logger.d(TAG, "ad SDK Type:" + AdSdkType.OPEN+" version:"+ TTAdSdk.getAdManager().getSDKVersion());
        }else if(AdTypeUtils.getAdType() == AdSdkType.OPPO){
            Logger.d(TAG, "ad SDK Type:" + AdSdkType.OPPO+" version:"+ TTVfSdk.getVfManager().getSDKVersion());
        }else{
            Logger.d(TAG, "未检查到ad sdk");
        }

        Logger.d(TAG, "applog include：" + SDKIncludeUtils.getApplogStatus());
        if (SDKIncludeUtils.getApplogStatus() == SDKIncludeStatus.INCLUDE_STATUS){
            Logger.d(TAG, "appLog version: "+AppLog.getSdkVersion());
        }
        Logger.d(TAG, "pangrowthConfig:" + config.toString());
        Logger.d(TAG, "===========print message end==========");
    }
}
