package com.bytedance.pangrowthsdk.luckycat.api;

import android.view.View;

/**
 * Host-side callback for a pendant click.
 */
public interface IPangrowthDefaultPendantClickListener {
    void clickPendantDefault(String page, View view, boolean succ, String errorMessage);
}
