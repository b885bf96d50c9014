/*
 * Holds the process-wide red-package state and connects a host config to the luckycat SDK. A
 * single instance, reached through getInstance, keeps the config, the wrapped account service and
 * custom-function object, and the red-dot listeners, which other classes read back through
 * getters. init stores the config and then runs several presence and null checks. Only when all of
 * them pass does it build the wrappers, compose a LuckyCatToBConfig from them, and set up the
 * network, luckycat and security layers in that order. Once init has run to the end, later calls
 * return at once. applyAccount then pushes a user id into AppLog headers, SdkGlobals and
 * RedPackageSDK.
 */
package com.bytedance.pangrowthsdk.luckycat.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.pangrowth.ttnet.SecManager;
import com.bytedance.pangrowthsdk.base.SDKIncludeStatus;
import com.bytedance.pangrowthsdk.base.SDKIncludeUtils;
import com.bytedance.pangrowthsdk.luckycat.api.MonitorHelper;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantView;
import com.bytedance.pangrowthsdk.luckycat.repackage.SdkGlobals;
import com.bytedance.pangrowthsdk.luckycat.repackage.RedPackageConfigImpl;
import com.bytedance.pangrowthsdk.luckycat.repackage.EmptyPackageFunc;
import com.bytedance.pangrowthsdk.luckycat.repackage.GuardedRedPackageFunc;
import com.bytedance.pangrowthsdk.luckycat.repackage.AppLogHelper;
import com.bytedance.pangrowthsdk.luckycat.repackage.DefaultAccountService;
import com.bytedance.pangrowthsdk.luckycat.repackage.AccountServiceProxy;
import com.bytedance.pangrowthsdk.luckycat.repackage.AccountConfigAdapter;
import com.bytedance.pangrowthsdk.luckycat.repackage.ExcitingAdManager;
import com.bytedance.pangrowthsdk.luckycat.repackage.AuthConfigImpl;
import com.bytedance.pangrowthsdk.luckycat.repackage.KeyConfigImpl;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatNetworkConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatPermissionConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatRedDotConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.ShareConfigImpl;
import com.bytedance.pangrowthsdk.luckycat.repackage.WebviewConfigImpl;
import com.bytedance.pangrowthsdk.luckycat.repackage.LogUtils;
import com.bytedance.pangrowthsdk.luckycat.repackage.StringUtils;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatNetwork;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBRedDotConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.ISecCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ITTWebview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class RedPackageManager {

    private static final String TAG = "REDPM";

    private static final String mLuckycatKey = "YOUR_LUCKYCAT_KEY";

    /**
     * Set by init to a GuardedRedPackageFunc around the host's function and null until then, which
     * callers such as the pendant click handler check for.
     */
    private AbsRedPackageCustomFunc mPackageFunction;

    /**
     * Null before init; afterwards it holds an AccountServiceProxy around the host service, which
     * the account adapter in composeToBConfig is built on.
     */
    private IAccountService mLoginService;

    private IRedPackagePendantView mPendantView;

    /**
     * Assigned by init even when null and before any check can fail, so getRedConfig can return a
     * config whose SDK setup never completed.
     */
    private RedPackageConfig mRedConfig;


    public AbsRedPackageCustomFunc getPackageFunc() {
        return mPackageFunction;
    }


    /**
     * Created on the first registration and null until then. Duplicates are kept.
     */
    private List<ILuckyCatToBRedDotConfig> mRedDotListeners;//红点监听器


    /**
     * The log line prints true when no config has been stored.
     */
    public static RedPackageConfig getRedConfig() {
        LogUtils.d(TAG, "getRedConfig:" + (getInstance().mRedConfig == null));
        return getInstance().mRedConfig;
    }

    /**
     * A new listener gets any existing red-dot data at once; when there is none yet,
     * LuckyCatSDK.startRedDot is called instead and nothing is delivered here.
     */
    public void registerRedDotListener(ILuckyCatToBRedDotConfig config) {
        if (mRedDotListeners == null) {
            mRedDotListeners = new ArrayList<>();
        }
        mRedDotListeners.add(config);
        if (LuckyCatSDK.getRedDotData() != null) {
            config.updateRedDot(LuckyCatSDK.getRedDotData());
        } else {
            LuckyCatSDK.startRedDot();
        }
    }


    /**
     * ArrayList.remove drops only the first equal entry, so a listener registered twice stays in
     * the list once.
     */
    public void unregisterRedDotListener(ILuckyCatToBRedDotConfig config) {
        if (mRedDotListeners != null) {
            mRedDotListeners.remove(config);
        }
    }

    /**
     * Returns the live list itself, or null if nothing was ever registered.
     */
    public List<ILuckyCatToBRedDotConfig> getRedDotListeners() {
        return mRedDotListeners;
    }




    private RedPackageManager() {
    }

    public static RedPackageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialization
     * creates the instance lazily and only once.
     */
    static class SingletonHolder {
        private static final RedPackageManager INSTANCE = new RedPackageManager();
    }


    public IAccountService getLoginService() {
        return mLoginService;
    }

    /**
     * The application is stored even without a config; the inner-init flag is copied only when a
     * config exists.
     */
    private void saveConfig(RedPackageConfig redPackageConfig, Application application) {
        SdkGlobals.getInstance().setApplication(application);

        if (redPackageConfig != null) {
            SdkGlobals.getInstance().setPangrowthInnerInitDp(redPackageConfig.isPangrowthInnerInitDP());
        }
    }


    /**
     * Reads the process name twice, and a null or empty name counts as not a game process. A name
     * containing "miniapp" makes init stop before any SDK setup.
     */
    private boolean isGameProcess() {
        if (TextUtils.isEmpty(StringUtils.getProcessName(SdkGlobals.getContext()))) {
            return false;
        } else {
            return StringUtils.getProcessName(SdkGlobals.getContext()).contains("miniapp");
        }
    }

    /**
     * Static, and set only on the last line of init, so a failed or skipped init leaves it false.
     */
    private static AtomicBoolean sHasInit = new AtomicBoolean(false);

    /**
     * Every early return leaves sHasInit false, so a later call starts again from the top. The
     * config is stored and the monitor initialized (when there is a config) before the
     * SDK-presence and null checks run.
     */
    public void init(Application application, RedPackageConfig redPackageConfig) {
        if (sHasInit.get()) {
            return;
        }
        if (redPackageConfig != null) {
            MonitorHelper.instance.init(redPackageConfig);
        }
        mRedConfig = redPackageConfig;
        saveConfig(mRedConfig, application);
        // With no config, the log service is set to null rather than left as it was.
        AppLogHelper.instance.setLogService(mRedConfig != null ? mRedConfig.getLogService() : null);
        // 不存在即表示没引入相应sdk，sdk下都不做初始化
        if (SDKIncludeUtils.getPartnerLuckycatStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
            LogUtils.e(TAG, "not found luckycat sdk");
            return;
        }
        // The start event is sent only when the luckycat SDK is present, and before the config
        // checks, so it can be sent with no matching end event.
        AppLogHelper.instance.onEventV3("pangrowth_red_package_init_start", null);
        if (redPackageConfig == null) {
            LogUtils.e(TAG, "init--->redConfig == null");
            return;
        }

        if (redPackageConfig.getCatFunction() == null || redPackageConfig.getAccountService() == null) {
            LogUtils.e(TAG, "init--->AbsRedPackageCustomTaskFunc == null || loginService==null");
            return;
        }

        // Returning here leaves sHasInit false, so each call from such a process repeats all the
        // earlier steps.
        if (isGameProcess()) {
            return;
        }
        if (redPackageConfig.isDebug()) {
            LogUtils.setLogLevel(Log.VERBOSE);
        }

        // The network layer gets the config's debug settings before LuckyCatToBSDK.init runs.
        LuckyCatNetwork.INSTANCE.init(application.getApplicationContext(), redPackageConfig.getDebugSettings());

        // Both wrappers must exist before composeToBConfig, which reads mLoginService and
        // mPackageFunction.
        initLoginService(redPackageConfig.getAccountService());

        initRedPackageFunc(redPackageConfig);

        LuckyCatToBSDK.init(application, composeToBConfig());

        // SecManager gets the app id and the device-polling value, which is read from LuckyCatSDK
        // after LuckyCatToBSDK.init.
        SecManager.init(application, redPackageConfig.getmAppId(), LuckyCatSDK.getDevicePolling());
        // Each security report from luckycat is forwarded with only its scene; the other two
        // arguments are null.
        LuckyCatSDK.registerSecManager(new ISecCallback() {
            @Override
            public void report(@NotNull String scene) {
                SecManager.report(null, null, scene);
            }
        });
        AppLogHelper.instance.onEventV3("pangrowth_red_package_init_end", null);
        // Set only here, after the end event, so the guard at the top skips only runs that
        // completed.
        sHasInit.set(true);
    }

    /**
     * isTTwebview reads the webview config on every call. isNeedPrecreate is read once, when the
     * config is built; without a webview config (PangrowthSDK gives none) it is false.
     */
    private LuckyCatToBConfig composeToBConfig() {
        // Needs mRedConfig to be non-null and mLoginService and mPackageFunction to be set; init
        // checks the first and sets the other two just before calling this.
        return new LuckyCatToBConfig.Builder()
                .setAccountService(new AccountConfigAdapter(mLoginService))
                .setADConfig(ExcitingAdManager.instance)
                .setAppConfig(new RedPackageConfigImpl(mPackageFunction, mRedConfig.getPrivacyConfig(), mRedConfig))
                .setAppLogConfig(AppLogHelper.instance)
                .setAuthConfig(new AuthConfigImpl())
                .setKeyConfig(new KeyConfigImpl())
                .setNetworkConfig(new LuckyCatNetworkConfig())
                .setPermissionConfig(new LuckyCatPermissionConfig())
                .setRedDotConfig(new LuckyCatRedDotConfig())
                .setShareConfig(new ShareConfigImpl())
                .setWebviewConfig(new WebviewConfigImpl(new ITTWebview() {
                    @Override
                    public boolean isTTwebview() {
                        return mRedConfig.getWebviewConfig().isTTwebview().isTTwebview();
                    }
                }, mRedConfig.getWebviewConfig() != null && mRedConfig.getWebviewConfig().isNeedPrecreate()))
                .setLuckyCatImageLoader(mRedConfig.getLuckycatImageLoader())
                .setLuckyCatCommonAdConfig(mRedConfig.getLuckyCatCommonAdConfig())
                .setDebug(mRedConfig.isDebug())
                .build();
    }


    /**
     * Does nothing when the luckycat SDK is absent. Otherwise a null account becomes user id -1
     * and the last user id is always stored. The current id and the onAccountRefresh call also
     * need a saved application whose process name lacks "miniapp". Example: an account with id 0
     * fails isValidUserId, so onAccountRefresh(false, account.isNewUser()) is called.
     */
    public void applyAccount(PangrowthAccount account) {
        LogUtils.d("updateAccount", "applyAccount");
        if (SDKIncludeUtils.getPartnerLuckycatStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
            return;
        }
        LogUtils.d("updateAccount", "account:" + (account == null ? "null" : account.toString()));
        long userId = account == null ? -1 : account.getUserId();
        updateUidConfig(userId);
        SdkGlobals.getInstance().setLastUserId(userId);
        if (null != SdkGlobals.getInstance().getApplication() && !StringUtils.getProcessName(SdkGlobals.getInstance().getApplication()).contains("miniapp")) {
            SdkGlobals.setUserId(userId);
            if (account != null) {
                RedPackageSDK.onAccountRefresh(isValidUserId(userId), account.isNewUser());
            } else {
                RedPackageSDK.onAccountRefresh(false, false);
            }

        }
        LogUtils.d("updateAccount", "id:" + SdkGlobals.getUserId());
    }

    /**
     * An id of 0 or below leaves the AppLog headers untouched. For id 12345 the header map holds
     * external_uid -> "12345". Any exception from AppLog is printed and swallowed.
     */
    protected void updateUidConfig(long userId) {
        if (isValidUserId(userId)) {
            try {
                HashMap map = new HashMap<>();
                if (RedPackageManager.getInstance().isValidUserId(userId)) {
                    map.put("external_uid", String.valueOf(userId));
                }
                AppLog.setHeaderInfo(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only strictly positive ids count, so both -1 (from a null account) and 0 are invalid.
     */
    public boolean isValidUserId(long userId) {
        return userId > 0;
    }


    /**
     * Within init the cat function is already checked non-null, so the guarded wrapper is chosen
     * there; the empty fallback is reached only for a null config or function.
     */
    private void initRedPackageFunc(RedPackageConfig redPackageConfig) {
        if (redPackageConfig != null && redPackageConfig.getCatFunction() != null) {
            mPackageFunction = new GuardedRedPackageFunc(redPackageConfig.getCatFunction());
        } else {
            mPackageFunction = new EmptyPackageFunc();
        }

    }

    /**
     * A proxy wraps a non-null service, otherwise a DefaultAccountService is used, so
     * mLoginService is never null after this runs.
     */
    private void initLoginService(IAccountService accountService) {
        if (accountService != null) {
            mLoginService = new AccountServiceProxy(accountService);
        } else {
            mLoginService = new DefaultAccountService();
        }
    }
}
