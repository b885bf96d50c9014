/*
 * Optional hooks with no-op defaults: the three void methods do nothing, openSchema returns false
 * and the three provider methods return null. A subclass overrides only the hooks it needs.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

import java.util.Map;

public abstract class AbsRedPackageCustomFunc {
    public void clickMicroAppButton(Context context, String schema){

    }
    public void clickDPButton(Context context, DpSDKClickType type, Map<String, String> extraMap){

    }

    /**
     * Callers get null here, and from both listener providers below, unless a subclass overrides
     * them.
     */
    public AbsExcitingAdEventCallback excitingAdEventCallbackProvider(){
        return null;
    }

    public boolean openSchema(Context context,String url){
        return false;
    }

    public IPangrowthPendantClickListener pendantClickListenerProvider(){
        return null;
    }

    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider(){
        return null;
    }

    public void updateRedPackageState(boolean state) {
    }
}
