/*
 * Implements ILuckyCatToBADConfig on top of the provider ads from AdProviderRegistry:
 * loadExcitingVideoAd preloads an ad, and startExcitingVideoAdV2 loads one and then shows it. Each
 * call tags its request with a fresh jf_req_id. The id goes both into the extra map sent with the
 * ad request and into the caller's JSON, so the request and the logged load and show events share
 * one id. Provider callbacks become IRewardVideoAdCallback results and AppLogHelper events. One
 * playing flag, shared by all calls on the single instance, refuses a second start while one is in
 * progress.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.applog.AppLog;
import com.bytedance.pangrowth.ttnet.SecManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBADConfig;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcitingAdManager implements ILuckyCatToBADConfig {

    public static ExcitingAdManager instance = new ExcitingAdManager();
    private boolean playing=false;
    /**
     * Bound to the main looper, and used only to clear playing after a delay.
     */
    private Handler mainHandler=new Handler(Looper.getMainLooper());

    private ExcitingAdManager() {
    }

    /**
     * Preloads an ad for codeId without showing it. A success logs a load event with is_preload 1
     * and reports RewardData type 1 with the cache flag. A failure goes only to the callback, as
     * onRewardFail(80000, message, provider code), and no load event is logged.
     */
    @Override
    public void loadExcitingVideoAd(Context context, final String codeId, JSONObject expData, final IRewardVideoAdCallback iRewardVideoAdCallback) {
        LogUtils.d("AddConfig", "loadExcitingVideoAd " + codeId);
        if(context==null){
            LogUtils.e("AddConfig","context == null");
            return;
        }
        SecManager.report(null, null, "reward_ad");
        final BaseRewardAd rewardAd = AdProviderRegistry.getRewardAd(codeId);
        String reqId = UUID.randomUUID().toString();
        Map<String, String> extra = new HashMap<>();
        extra.put("jf_req_id", reqId);
        // expData must be non-null here, since only JSONException is caught; the id written into
        // it is later copied into the load event body.
        try {
            expData.put("jf_req_id", reqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        extra.put("media_did", AppLog.getDid());

        final long startTime = SystemClock.elapsedRealtime();
        rewardAd.load(codeId, extra, new RewardAdLoadCallback() {
            @Override
            public void onLoaded(boolean fromCache) {
                LogUtils.d("AddConfig", "load onSuccess hitCache?" + fromCache);
                reportLoadEvent(0, codeId, SystemClock.elapsedRealtime()-startTime, expData,fromCache,true);
                if (iRewardVideoAdCallback != null) {
                    iRewardVideoAdCallback.onRewardSuccess(new RewardData(1, false, fromCache));
                }
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMsg) {
                LogUtils.d("AddConfig", "load onLoadFail code = " + errorCode +"  msg="+errorMsg);
                if(iRewardVideoAdCallback!=null){
                    iRewardVideoAdCallback.onRewardFail(80000,errorMsg,errorCode);
                }
            }
        });

    }

    /**
     * Loads the ad for rit and, once it is loaded, shows it in context. Two cases are refused
     * before any load, each also logged as inspire_ad_open_fail: 80003 while a start is still
     * playing, and 90004 when context is null.
     */
    @Override
    public void startExcitingVideoAdV2(Context context, final String rit, JSONObject extraParam, final IRewardVideoAdCallback iRewardVideoAdCallback) {
        LogUtils.d("AddConfig", "startExcitingVideoAdV2 rit=" + rit);
        if(playing){
            LogUtils.e("AddConfig","exciting video ad already on play, avoid double click");
            if(iRewardVideoAdCallback!=null){
                iRewardVideoAdCallback.onRewardFail(80003,"double click",0);
            }
            reportOpenFail(80003,rit);
            return;
        }
        if(context==null){
            LogUtils.e("AddConfig","context == null");
            if(iRewardVideoAdCallback!=null){
                iRewardVideoAdCallback.onRewardFail(90004,"context",0);
            }
            reportOpenFail(90004,rit);
            return;
        }
        // Set before the load so a second tap during loading is refused. It is cleared by the
        // callbacks, right after show is called, or by the delayed post below after 800 ms,
        // whichever comes first.
        playing=true;

        //防止达到阈值永远处于true
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playing = false;
            }
        }, 800);

        SecManager.report(null, null, "reward_ad");
        BaseRewardAd rewardAd=AdProviderRegistry.getRewardAd(rit);

        String reqId= UUID.randomUUID().toString();

        Map<String,String> extra=new HashMap<>();
        extra.put("jf_req_id",reqId);

        // As in the preload path, extraParam must be non-null; its keys are copied into every load
        // and show event logged below.
        try {
            extraParam.put("jf_req_id",reqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        extra.put("media_did", AppLog.getDid());

        final long startTime = SystemClock.elapsedRealtime();

        // A one-element array lets the anonymous callbacks share a mutable value. onLoaded writes
        // the cache flag here before calling show, so every show event carries it.
        final boolean[] hitCache = {false};
        // Turns provider show events into RewardData results whose first argument tells them
        // apart: 3 show, 2 verify, 4 bar click, 5 complete, 6 skip, 7 close, with 1 used for the
        // load in onLoaded. Only show, show failure and skip log a show event.
        final AdShowCallback showCallbackWrapper=new AdShowCallback() {
            @Override
            public void onShowFail(int errorCode, String errorMsg,boolean isAgainAd) {
                playing=false;
                LogUtils.e("AddConfig", "onShowFail:" + errorCode + " " + errorMsg);
                long duration=SystemClock.elapsedRealtime()-startTime;
                reportShowEvent(errorCode, rit,duration,extraParam,isAgainAd, hitCache[0]);
                // Whatever the provider code, the caller gets onRewardFail(80001, "onVideoError",
                // 90041); the provider code appears only in the logged event.
                if(iRewardVideoAdCallback!=null)
                    iRewardVideoAdCallback.onRewardFail(80001,"onVideoError",90041);
            }

            @Override
            public void onShow(Map<String,Object> params,boolean isAgainAd) {
                LogUtils.d("AddConfig", "onShow, isAgainAd = " + isAgainAd);
                playing=false;
                long duration=SystemClock.elapsedRealtime()-startTime;
                reportShowEvent(0, rit,duration,extraParam,isAgainAd, hitCache[0]);
                // params must be non-null. Copying reward_ext into extraParam means only the show
                // events logged after this one include it.
                if(params.containsKey("reward_ext")){
                    try {
                        extraParam.put("reward_ext",params.get("reward_ext"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (iRewardVideoAdCallback != null)
                    iRewardVideoAdCallback.onRewardSuccess(new RewardData(3, isAgainAd,hitCache[0]));
            }

            @Override
            public void onClickClose(boolean isAgainAd) {
                LogUtils.d("AddConfig", "onClickClose, isAgainAd = " + isAgainAd);
                playing=false;
                if (iRewardVideoAdCallback != null)
                    iRewardVideoAdCallback.onRewardSuccess(new RewardData(7, isAgainAd,hitCache[0]));
            }

            @Override
            public void onClickBar(boolean isAgainAd) {
                LogUtils.d("AddConfig", "onClickBar, isAgainAd = " + isAgainAd);

                // Unlike the other handlers, a bar click leaves playing as it is.
                if (iRewardVideoAdCallback != null)
                    iRewardVideoAdCallback.onRewardSuccess(new RewardData(4, isAgainAd,hitCache[0]));
            }

            @Override
            public void onVideoComplete(boolean isAgainAd) {
                LogUtils.d("AddConfig", "onVideoComplete, isAgainAd = " + isAgainAd);
                playing=false;

                if (iRewardVideoAdCallback != null)
                    iRewardVideoAdCallback.onRewardSuccess(new RewardData(5, isAgainAd,hitCache[0]));
            }

            @Override
            public void onSkip(boolean isAgainAd) {
                LogUtils.d("AddConfig", "onSkip, isAgainAd = " + isAgainAd);
                playing=false;
                long duration=SystemClock.elapsedRealtime()-startTime;
                // A skip is logged as a show event with code 90042 and, after the callback, also
                // as inspire_ad_skip.
                reportShowEvent(90042,rit,duration,extraParam,isAgainAd, hitCache[0]);
                if(iRewardVideoAdCallback!=null)
                    iRewardVideoAdCallback.onRewardSuccess(new RewardData(6, isAgainAd,hitCache[0]));

                reportSkip(rit);
            }

            @Override
            public void onRewardVerify(boolean isAgainAd) {
                LogUtils.d("AddConfig", "onRewardSuccess, isAgainAd = " + isAgainAd);
                if (iRewardVideoAdCallback != null)
                    iRewardVideoAdCallback.onRewardSuccess(new RewardData(2, isAgainAd,hitCache[0]));

                // Logged on every verify callback; no verify result reaches this handler.
                reportVerifySuccess(rit);
            }
        };


        // On success the load is logged with is_preload 0, the caller is told (type 1), the cache
        // flag is stored and show is called. A failure clears playing and logs the provider code
        // before onRewardFail(80000, ...).
        rewardAd.load(rit, extra, new RewardAdLoadCallback() {
            @Override
            public void onLoaded(boolean fromCache) {
                LogUtils.d("AddConfig", "onSuccess, hitCache = " + fromCache);
                reportLoadEvent(0, rit, SystemClock.elapsedRealtime()-startTime, extraParam,fromCache,false);
                if (iRewardVideoAdCallback != null)
                    iRewardVideoAdCallback.onRewardSuccess(new RewardData(1, false,fromCache));

                hitCache[0] =fromCache;

                if(rewardAd!=null){
                    rewardAd.show(rit, context, showCallbackWrapper);
                    // playing is cleared as soon as show returns, not when the ad closes.
                    playing=false;
                }
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMsg) {
                playing=false;
                LogUtils.e("AddConfig", "onFail:" + errorCode + " " + errorMsg);
                reportLoadEvent(errorCode, rit, SystemClock.elapsedRealtime()-startTime, extraParam,false,false);
                if (iRewardVideoAdCallback != null)
                    iRewardVideoAdCallback.onRewardFail(80000, errorMsg, errorCode);

            }
        });

        // Runs after load returns. When the provider answers from its cache inside load itself,
        // inspire_ad_load is logged after the load event and after the show call.
        reportLoad(rit);
    }


    private void reportOpenFail(int code, String rit){
        JSONObject body=new JSONObject();
        try{
            body.put("code",code);
            body.put("rit",rit);
        }catch (JSONException e){
            e.printStackTrace();
        }
        AppLogHelper.instance.onEventV3("inspire_ad_open_fail",body);
    }

    private void reportLoad(String rit){
        JSONObject body=new JSONObject();
        try {
            body.put("rit",rit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogHelper.instance.onEventV3("inspire_ad_load",body);
    }

    /**
     * Builds the event from fixed fields, then copies each key of extra as a string. The copies
     * are put last, so an extra key named like a fixed field, such as code, replaces it. With
     * extra {jf_req_id=abc} the body holds code, rit, duration, is_again, hit_cache and
     * jf_req_id="abc".
     */
    private void reportShowEvent(int code,String rit,long duration,JSONObject extra,boolean isAgain,boolean hitCache){
        JSONObject body=new JSONObject();
        try {
            body.put("code",code);
            body.put("rit",rit);
            body.put("duration",duration);
            body.put("is_again",isAgain?1:0);
            body.put("hit_cache",hitCache?1:0);
            for(Iterator it=extra.keys();it.hasNext();){
                String key=(String)it.next();
                body.put(key,extra.get(key).toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogHelper.instance.onEventV3("pangrowth_luckycat_exciting_ad_show",body);
    }

    /**
     * Same layout as the show event, with is_preload in place of is_again; booleans are written as
     * 1 or 0.
     */
    private void reportLoadEvent(int code,String rit, long duration, JSONObject extra,boolean hitCache,boolean isPreload){
        JSONObject body=new JSONObject();
        try {
            body.put("rit",rit);
            body.put("duration",duration);
            body.put("code",code);
            body.put("hit_cache",hitCache?1:0);
            body.put("is_preload",isPreload?1:0);
            Iterator it = extra.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                body.put(key, extra.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogHelper.instance.onEventV3("pangrowth_luckycat_exciting_ad_load",body);
    }

    private void reportVerifySuccess(String rit){
        JSONObject body=new JSONObject();
        try{
            body.put("rit",rit);
        }catch (JSONException e){
            e.printStackTrace();
        }
        AppLogHelper.instance.onEventV3("inspire_ad_verify_success",body);
    }

    private void reportSkip(String rit){
        JSONObject body=new JSONObject();
        try{
            body.put("rit",rit);
        }catch (JSONException e){
            e.printStackTrace();
        }
        AppLogHelper.instance.onEventV3("inspire_ad_skip",body);
    }
}
