/*
 * Sets up a security SDK with the app's aid and sends it reports tagged with a scene, keeping its
 * device and install IDs in step with AppLog. init builds the config, starts the SDK and reports
 * "init". It then registers an AppLog observer whose ID callbacks report again with fresh IDs, and
 * it can start a timer that reports every PERIOD. report is the common path: it looks up the
 * manager by SEC_AID, pushes the IDs it is given or falls back to AppLog's current ones, and sends
 * the scene. The timer and its task are static, so every init call shares them.
 */
package com.bytedance.pangrowth.ttnet;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.mobsec.metasec.ml.MSConfig;
import com.bytedance.mobsec.metasec.ml.MSManager;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 安全SDK管理类
 */

public class SecManager {

    private static final String TAG = "SecManager";

    /* 安全SDK AID */
    private static final String SEC_AID = "5006";

    private static Timer mTimer;

    private static TimerTask mTimerTask;

    /**
     * 初始化安全SDK
     */
    public static void init(Application application, String aid, boolean isRegisterTimer) {
        // A null or empty aid returns before anything is set up, so no observer or timer is
        // registered either.
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        MSConfig.Builder builder = new MSConfig.Builder(
                SEC_AID, aid,
                "fulaF3m9/O9tiNFBCwG9VK8qgc/rymm0DSIj87lFJIYjz6iFG0mMyRRo2P8lDNog/wI350SfXDOpJMuRo0nyz4FLo2DPH1giU6ie6dh5RZlXFWoKw++tO9f8QOboKestf0/Xp20blk8WNIgeFp8/7WESjD/wapUZc3nVd9jWcmK8orZB8lgtHM5/TuGgZFBWdQ2/sHp42rpHyj4prsD2lNqNQVRsZyAs938Im0q5WtBhH77yEY8xwXEDct5zbx95KPwJtoQwAcP3JajxNUVcN58/8wSjGt3V+/c6dnLx35GLMX8+cxwmVaoZBHqdYWEH/4Nw1Q==");

        // IDs are set only when AppLog already has them. At an early start they may be empty,
        // which is why the observer below reports again once AppLog loads them.
        if (!TextUtils.isEmpty(AppLog.getDid())) {
            builder.setBDDeviceID(AppLog.getDid());
        }
        if (!TextUtils.isEmpty(AppLog.getIid())) {
            builder.setInstallID(AppLog.getIid());
        }
        builder.setClientType(1);

        // The SDK must be initialized here before report runs, because report looks the manager up
        // by SEC_AID.
        MSManagerUtils.init(application, builder.build());
        report(null, null, "init");

        // A new observer is added on every init call that passes the aid check, so a second init
        // makes each ID event report twice.
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(String deviceId, String iid, String ssid) {
                report(deviceId, iid, "init_local");
            }

            @Override
            public void onRemoteIdGet(boolean hasUpdate, String oldDeviceId, String newDeviceId, String oldIid, String newIid, String oldSsid, String newSsid) {
                // Reports with the new IDs even when hasUpdate is false.
                report(newDeviceId, newIid, "init_remote");
            }

            @Override
            public void onRemoteConfigGet(boolean hasUpdate, JSONObject config) {

            }

            @Override
            public void onRemoteAbConfigGet(boolean hasUpdate, JSONObject abConfig) {

            }

            @Override
            public void onAbVidsChange(String vids, String vidsDetail) {

            }
        });
        // Polling is opt-in. The first polling report fires one PERIOD after this call, not right
        // away.
        if (isRegisterTimer) {
            startTimerSecReport();
        }
    }

    /**
     * 上报数据埋点
     */
    public static void report(String did, String iid, String scene) {
        // The whole body is caught, so a failing lookup or SDK call only prints a stack trace and
        // never reaches the caller, including the timer thread.
        try {
            MSManager msManager = MSManagerUtils.get(SEC_AID);
            // Example: report("", "x", s) uses AppLog.getDid() if that is non-empty and sets the
            // install ID to "x". When both the argument and AppLog's value are empty, nothing is
            // set for that ID and the manager keeps what it had.
            if (!TextUtils.isEmpty(did)) {
                msManager.setBDDeviceID(did);
            } else {
                if (!TextUtils.isEmpty(AppLog.getDid())) {
                    msManager.setBDDeviceID(AppLog.getDid());
                }
            }

            if (!TextUtils.isEmpty(iid)) {
                msManager.setInstallID(iid);
            } else {
                if (!TextUtils.isEmpty(AppLog.getIid())) {
                    msManager.setInstallID(AppLog.getIid());
                }
            }

            // Scenes sent are "init", "init_local", "init_remote" and "foreground_polling" from
            // this class, and "init_outer" and "login" from RedPackageSDK.
            msManager.report(scene);
            Log.i(TAG, "report " + scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thirty minutes between polling reports, in milliseconds.
     */
    private static long PERIOD = 30 * 60 * 1000;

    private static void startTimerSecReport() {
        // The timer and the task are created lazily and reused once set. The task is scheduled
        // once, when it is made, so a later init keeps the polling that runs.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not on the thread that called
                    // init.
                    report(null, null, "foreground_polling");
                }
            };
            // Timer.schedule with a period is fixed-delay, so a late run pushes later ones back.
            // Nothing here cancels the timer, so it keeps reporting for the life of the process.
            mTimer.schedule(mTimerTask, PERIOD, PERIOD);
        }
    }
}
