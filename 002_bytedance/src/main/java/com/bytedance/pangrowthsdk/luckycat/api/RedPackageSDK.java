/*
 * Static entry point for the host app into the luckycat features. init stores the config and
 * application and hands them to RedPackageManager. Most other calls first check that the partner
 * luckycat class is on the classpath, then forward to LuckyCatToBSDK, PendantViewSDK or
 * RedPackageManager. Otherwise they log an error and return a fallback such as -1, false, or a
 * default view or fragment. Account and config updates also report to SecManager, and rewarded
 * video goes through ExcitingAdManager.
 */
package com.bytedance.pangrowthsdk.luckycat.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bytedance.pangle.wrapper.PluginFragmentActivityWrapper;
import com.bytedance.pangrowth.ttnet.SecManager;
import com.bytedance.pangrowthsdk.base.SDKIncludeStatus;
import com.bytedance.pangrowthsdk.base.SDKIncludeUtils;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantView;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.pangrowthsdk.luckycat.impl.pendant.PangrowthRedView;
import com.bytedance.pangrowthsdk.luckycat.impl.pendant.RedViewImpl;
import com.bytedance.pangrowthsdk.luckycat.repackage.SdkGlobals;
import com.bytedance.pangrowthsdk.luckycat.repackage.TaskTabFragmentWrapper;
import com.bytedance.pangrowthsdk.luckycat.repackage.DefaultTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.repackage.AppLogHelper;
import com.bytedance.pangrowthsdk.luckycat.repackage.LogUtils;
import com.bytedance.pangrowthsdk.luckycat.repackage.ExcitingAdManager;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBRedDotConfig;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData;
import com.bytedance.ug.sdk.pandant.view.PendantViewSDK;

import java.util.Map;

import org.json.JSONObject;

public class RedPackageSDK {

    private static final String TAG = "RedPackageSDK";

    /**
     * Both fields are set only by init, so getContext and getConfig return null before it runs.
     */
    private static Application sContext;
    private static RedPackageConfig sConfig;

    public static void init(Application context, RedPackageConfig config) {
        sConfig = config;
        sContext = context;
        // RedPackageManager is initialized here without the luckycat classpath check.
        RedPackageManager.getInstance().init(context, config);
    }


    public static void onAccountRefresh(boolean isLogin, boolean bindMobile) {
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            LuckyCatToBSDK.onAccountRefresh(isLogin);
            // bindMobile is passed on only for a login; a logout always passes false.
            if (isLogin) {
                LuckyCatToBSDK.onAccountRefreshIsNewUser(bindMobile);
            } else {
                LuckyCatToBSDK.onAccountRefreshIsNewUser(false);
            }
        } else {
            LogUtils.error(TAG, "onAccountRefresh error");
        }

    }

    public static IRedPackagePendantView createPendantView(Context context, String page) {
        // Inside a plugin wrapper, the wrapped FragmentActivity is used so the pendant is built on
        // it. A null mOriginActivity keeps the wrapper as the context.
        if (context instanceof PluginFragmentActivityWrapper) {
            FragmentActivity originActivity = ((PluginFragmentActivityWrapper) context).mOriginActivity;
            if (null != originActivity){
                context = originActivity;
            }
        }
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            // With the luckycat SDK present the view loads the page at once. Otherwise a
            // RedViewImpl is returned and the page is not passed to it.
            PangrowthRedView pendantView = new PangrowthRedView(context);
            pendantView.load(page);
            return pendantView;
        } else {
            return new RedViewImpl(context);
        }
    }

    public static void onLuckyCatConfigUpdate(String deviceId, String installId) {
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            LuckyCatToBSDK.onConfigUpdate(deviceId, installId);
        } else {
            LogUtils.error(TAG, "onLuckyCatConfigUpdate error");
        }
        // Reported whether or not the luckycat SDK exists. Empty IDs fall back to AppLog's inside
        // SecManager.report.
        SecManager.report(deviceId, installId, "init_outer");
    }

    public static void applyAccount(PangrowthAccount account) {
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            RedPackageManager.getInstance().applyAccount(account);
        } else {
            LogUtils.error(TAG, "applyAccount error");
        }
        // The "login" scene is reported even when the luckycat SDK is absent and the account was
        // not applied.
        SecManager.report(null, null, "login");
    }

    public static void start(String tag) {
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            PendantViewSDK.start(tag);
        } else {
            LogUtils.error(TAG, "start error");
        }
    }

    public static void stop(String tag) {
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            PendantViewSDK.stop(tag);
        } else {
            LogUtils.error(TAG, "stop error");
        }
    }

    public static void setInnerDpInitSuccess(boolean status) {
        SdkGlobals.getInstance().setDpInitialized(status);
    }

    public static int getArticleNotifyDuration() {
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            return PendantViewSDK.getArticleNotifyDuration();
        } else {
            LogUtils.error(TAG, "getArticleNotifyDuration error");
        }
        // -1 is returned only when the luckycat SDK is absent; a real duration comes only from
        // PendantViewSDK.
        return -1;
    }

    public static int getVideoNotifyDuration() {
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            return PendantViewSDK.getVideoNotifyDuration();
        } else {
            LogUtils.error(TAG, "getVideoNotifyDuration error");
        }
        return -1;
    }

    public static boolean isTaskDone() {
        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            return PendantViewSDK.isTaskDone();
        } else {
            LogUtils.error(TAG, "isTaskDone error");
        }
        // Also false when the SDK is absent, so the caller cannot tell that apart from an
        // unfinished task.
        return false;
    }

    public static IPangrowthTaskTabFragment getFragment() {

        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            // The luckycat fragment is wrapped in the shared interface, so hosts handle it the
            // same way as the default fragment below.
            return new TaskTabFragmentWrapper(LuckyCatToBSDK.getTaskTabFragment());
        } else {
            LogUtils.error(TAG, " getFragment error");
        }
        // Reached only when the luckycat SDK is absent, since the other branch has already
        // returned.
        return new DefaultTaskTabFragment();
    }

    public static boolean getIsPangrowthInitInnerDp() {
        return SdkGlobals.getInstance().isPangrowthInnerInitDp();
    }

    public static void setInitEmpower(boolean status) {
        SdkGlobals.getInstance().setPangrowthInitialized(status);
    }

    public static boolean isInitEmpower() {
        return SdkGlobals.getInstance().isPangrowthInitialized();
    }

    /**
     * 版本号
     */
    public static String getVersionName() {
        // A fixed string, not read from any build setting.
        return "1";
    }

    /**
     * 登录模块
     */
    public static void login(Context context, Map<String, String> additionalParams, IRedLoginCallback loginCallback) {
        // Goes to RedPackageManager's login service without the luckycat check.
        RedPackageManager.getInstance().getLoginService().login(context, additionalParams, loginCallback);
    }

    /**
     * Plays the rewarded video for rit through the ad config. The callback gets onSuccess when the
     * video is closed, telling whether its reward was verified, or onFailed when it cannot play.
     */
    public static void startExcitingVideoAd(Activity activity, String rit, String alias, String taskKey, int amount,
                                            JSONObject extra, final IExcitingVideoAdCallback callback) {
        ExcitingAdManager.instance.startExcitingVideoAdV2(activity, rit, extra, new IRewardVideoAdCallback() {
            // A fresh callback object is made for each ad, so rewardVerified never carries over
            // from one ad to the next.
            private boolean rewardVerified;

            @Override
            public void onRewardSuccess(RewardData data) {
                // Type 2 only records the flag, and the host callback fires on type 7 with
                // whatever flag was recorded before it. Example: events 2 then 7 give
                // onSuccess(true), while a 7 alone gives onSuccess(false). Other types are
                // ignored.
                if (data.getType() == 2) {
                    rewardVerified = true;
                } else if (data.getType() == 7 && callback != null) {
                    callback.onSuccess(rewardVerified);
                }
            }

            @Override
            public void onRewardFail(int errorCode, String errorMsg, int detailErrorCode) {
                // A null callback is allowed: both branches skip it.
                if (callback != null) {
                    callback.onFailed(errorCode, detailErrorCode, errorMsg);
                }
            }
        });
    }

    public static void onEventV3(String eventName, JSONObject params) {
        // Goes straight to AppLogHelper without the luckycat check.
        AppLogHelper.instance.onEventV3(eventName, params);
    }

    public static RedPackageConfig getConfig() {
        return sConfig;
    }


    public static Context getContext() {
        return sContext;
    }


    public static void registerRedDotListener(ILuckyCatToBRedDotConfig redDotConfig) {
        // Both listener methods forward the given object to RedPackageManager without the luckycat
        // check.
        RedPackageManager.getInstance().registerRedDotListener(redDotConfig);
    }

    public static void unregisterRedDotListener(ILuckyCatToBRedDotConfig redDotConfig) {
        RedPackageManager.getInstance().unregisterRedDotListener(redDotConfig);
    }
}
