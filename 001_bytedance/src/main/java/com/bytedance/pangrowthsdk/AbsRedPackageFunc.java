/*
 * Base class of overridable hooks where each method does nothing, returns null or returns false. A
 * subclass overrides only the hooks it needs.
 */
package com.bytedance.pangrowthsdk;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

public abstract class AbsRedPackageFunc {

    public IPangrowthPendantClickListener pendantClickListenerProvider() {
        return null;
    }

    public boolean openSchema(Context context, String url) {
        return false;
    }

    public void clickDPButton(Context context, DpSDKClickType dpType) {
    }

    public void clickMicroAppButton(Context context, String source) {
    }


    public void updateRedPackageState(boolean show) {

    }


}
