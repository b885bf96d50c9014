/*
 * Callback that receives a named event with its JSON parameters.
 */
package com.bytedance.pangrowthsdk.luckycat.api;

import org.json.JSONObject;

public interface IPangrowthLog {
    void onEventV3(String eventName, JSONObject params);
}
