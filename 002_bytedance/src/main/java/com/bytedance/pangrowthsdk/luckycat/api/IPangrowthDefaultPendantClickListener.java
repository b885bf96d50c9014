package com.bytedance.pangrowthsdk.luckycat.api;

import android.view.View;

/**
 * Host-side callback for a pendant click. The meaning of its arguments is set by whoever invokes
 * it.
 */
public interface IPangrowthDefaultPendantClickListener {
    void clickPendantDefault(String tag, View view, boolean flag, String extra);
}
