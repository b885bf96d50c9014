/*
 * Reports reward video ad load outcomes to MonitorHelper as named events with string parameters,
 * one method per outcome.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.pangrowthsdk.luckycat.api.MonitorHelper;

import java.util.HashMap;

public class RewardMonitor {

    private static String REWARD_LOAD_FAIL_EVENT = "reward_video_ad_load_fail";
    private static String REWARD_LOAD_SUCCESS_EVENT = "reward_video_ad_load_success";

    /**
     * The numeric code is sent as text, e.g. 3 becomes "3"; msg and rit are put in as given.
     */
    public static void reportLoadFail(int code, String msg, String rit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        params.put("rit", rit);
        MonitorHelper.instance.monitorEvent(REWARD_LOAD_FAIL_EVENT, params, null);
    }

    public static void reportLoadSuccess(String rit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rit", rit);
        MonitorHelper.instance.monitorEvent(REWARD_LOAD_SUCCESS_EVENT, params, null);
    }
}
