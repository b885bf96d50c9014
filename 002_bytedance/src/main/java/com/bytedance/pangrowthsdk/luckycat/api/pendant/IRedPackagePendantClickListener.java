/*
 * Reports a float-view click as a success flag plus an error message.
 */
package com.bytedance.pangrowthsdk.luckycat.api.pendant;

public interface IRedPackagePendantClickListener {
    void onFloatViewClick(boolean succ, String errorMessage);
}
