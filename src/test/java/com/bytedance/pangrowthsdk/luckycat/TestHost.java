/*
 * Holds one host setup shared by the tests, in static fields and objects that initRedPackage hands
 * to RedPackageSDK.init. Each hook on FUNC appends a string tagged by its kind to CALLS, and the
 * log service appends each monitor event to MONITOR_EVENTS, so tests can check what the SDK
 * invoked and with what. The flags interceptPendantClick, privacyAllowed and loginUserId are read
 * when a hook runs, not when it is built, so a test can change them between calls. The debug
 * settings carry an OkHttp interceptor that sends every SDK request to whatever server is set when
 * the request is made.
 */
package com.bytedance.pangrowthsdk.luckycat;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPrivacyConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.ITTWebviewV2;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IWebviewConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The host app's part for part 002's tests: its custom func (whose hooks record their calls in
 * CALLS), account service, log service, privacy config and debug settings. The SDK keeps its
 * state for the whole run, so it is initialised once.
 */
public class TestHost {

    /**
     * Passed to RedPackageConfig as debugSettings; the static block below fills it when the class
     * initialises, which happens before initRedPackage can run.
     */
    public static final Map<String, Object> DEBUG_SETTINGS = new HashMap<>();
    /** Where the "anywheredoor" interceptor sends the SDK's requests; with none set they fail. */
    public static volatile HttpUrl server;
    /**
     * The prefixes are "micro:", "dp:", "schema:", "pendant:" and "default:"; being copy-on-write,
     * hooks on other threads can append while a test iterates.
     */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    /** Each monitor event the log service got: {name, category map, metric map}. */
    public static final List<Object[]> MONITOR_EVENTS = new CopyOnWriteArrayList<>();
    /**
     * Returned by the pendant click listener, so set it before the click it should affect.
     */
    public static boolean interceptPendantClick;
    public static boolean privacyAllowed = true;
    /**
     * Used as the user id of the account given to the callback of each map-based login.
     */
    public static long loginUserId = 1001;

    static {
        DEBUG_SETTINGS.put("anywheredoor", (Interceptor) chain -> {
            HttpUrl target = server;
            // Failing with an IOException keeps a test without a server from reaching the
            // request's real host.
            if (target == null) {
                throw new IOException("no test server");
            }
            // Only scheme, host and port change, so a request for path /a with query b=1 reaches
            // the test server as http on its host and port, still with /a?b=1.
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme("http").host(target.host()).port(target.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
    }

    public static final AbsRedPackageCustomFunc FUNC = new AbsRedPackageCustomFunc() {
        @Override
        public void clickMicroAppButton(Context content, String pendantType) {
            CALLS.add("micro:" + pendantType);
        }

        @Override
        public void clickDPButton(Context content, DpSDKClickType type, Map<String, String> historyInfoMap) {
            // The TreeMap orders the history keys, so {b=2, a=1} is recorded as {a=1, b=2} and
            // tests can compare whole strings.
            CALLS.add("dp:" + type + new TreeMap<>(historyInfoMap));
        }

        @Override
        public boolean openSchema(Context context, String url) {
            CALLS.add("schema:" + url);
            // Reports true for every url once it is recorded.
            return true;
        }

        @Override
        public IPangrowthPendantClickListener pendantClickListenerProvider() {
            // Each call builds a new listener, and each click reads interceptPendantClick at that
            // moment.
            return (context, status) -> {
                CALLS.add("pendant:" + status);
                return interceptPendantClick;
            };
        }

        @Override
        public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
            return (tag, view, flag, extra) -> CALLS.add("default:" + tag);
        }
    };

    public static final IAccountService ACCOUNT_SERVICE = new IAccountService() {
        @Override
        public void login(Context context, Map<String, String> params, IRedLoginCallback callback) {
            // With a callback, success is delivered before login returns; with a null callback
            // nothing happens.
            if (callback != null) {
                callback.onSuccess(new PangrowthAccount(loginUserId, true, "session", false));
            }
        }

        @Override
        public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> param) {
            // The type-based login and the activity-result hook do nothing and report false.
            return false;
        }

        @Override
        public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    };

    public static final ILogService LOG_SERVICE = new ILogService() {
        @Override
        public void addApplogCommonParams(JSONObject params) {
            try {
                // A JSONException from put is rethrown unchecked, so a failed put ends the call
                // instead of being dropped.
                params.put("host_param", "h1");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void addUrlCommonParams(Map<String, String> eventParams) {
            eventParams.put("host_url_param", "u1");
        }

        @Override
        public void onMonitorEvent(String event, Map<String, String> categoryMap, Map<String, Double> metricMap) {
            // The maps are stored as the same objects that were passed in, so later changes to
            // them by the caller show in the recorded event.
            MONITOR_EVENTS.add(new Object[]{event, categoryMap, metricMap});
        }

        @Override
        public void onALogEvent(int level, String tag, String message, Throwable throwable) {
        }
    };

    public static final IPrivacyConfig PRIVACY = new IPrivacyConfig() {
        @Override
        public boolean isCanUseOaid() {
            // Both isCanUse checks read privacyAllowed at call time, while the ids themselves stay
            // fixed strings whatever the flag.
            return privacyAllowed;
        }

        @Override
        public String getOaid() {
            return "host-oaid";
        }

        @Override
        public boolean isCanUseAndroidId() {
            return privacyAllowed;
        }

        @Override
        public String getAndroidId() {
            return "host-android-id";
        }
    };

    /** The last monitor event of that name, or null. */
    public static Object[] lastMonitorEvent(String name) {
        // Keeps overwriting the match, so with two events of that name the later one is returned.
        Object[] last = null;
        for (Object[] event : MONITOR_EVENTS) {
            if (event[0].equals(name)) {
                last = event;
            }
        }
        return last;
    }

    public static synchronized void initRedPackage() {
        // A non-null config means a previous call already ran init; together with synchronized
        // this keeps two threads from both running init.
        if (RedPackageSDK.getConfig() != null) {
            return;
        }
        // The application comes from Robolectric, so this only works inside a Robolectric test
        // run.
        RedPackageSDK.init(RuntimeEnvironment.getApplication(), new RedPackageConfig.Builder()
                .appId("1234")
                .isDebug(true)
                .debugSettings(DEBUG_SETTINGS)
                .redPackageFunction(FUNC)
                .accountService(ACCOUNT_SERVICE)
                .logService(LOG_SERVICE)
                .privacyConfig(PRIVACY)
                .setWebviewConfig(new IWebviewConfig() {
                    @Override
                    public ITTWebviewV2 isTTwebview() {
                        // The webview config asks for no precreation and its lambda answers false
                        // for the ITTWebviewV2 check.
                        return () -> false;
                    }

                    @Override
                    public boolean isNeedPrecreate() {
                        return false;
                    }
                })
                .build());
    }
}
