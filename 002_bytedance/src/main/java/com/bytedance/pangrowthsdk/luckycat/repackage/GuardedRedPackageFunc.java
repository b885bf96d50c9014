/*
 * Wraps a host-supplied AbsRedPackageCustomFunc and forwards each call to it, logging each call
 * together with whether a delegate is present. The two button clicks are forwarded only when the
 * delegate exists and the matching SDK reports INCLUDE_STATUS: the DP SDK for clickDPButton and
 * the game SDK for clickMicroAppButton. Otherwise they return silently. openSchema returns false
 * when there is no delegate, and the three provider methods fall back to the base class defaults.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.pangrowthsdk.base.SDKIncludeStatus;
import com.bytedance.pangrowthsdk.base.SDKIncludeUtils;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

import java.util.Map;

public class GuardedRedPackageFunc extends AbsRedPackageCustomFunc {

    /**
     * Set once by the constructor and may be null, so every method checks it before use.
     */
    private final AbsRedPackageCustomFunc delegate;

    public GuardedRedPackageFunc(AbsRedPackageCustomFunc delegate) {
        this.delegate = delegate;
    }

    @Override
    public void clickDPButton(Context context, DpSDKClickType dpSDKClickType, Map<String, String> extraMap) {
        LogUtils.d("RedPackageFun", "clickDPButton type=" + dpSDKClickType + " context==" + (context == null) + " mRedFunction:" + (this.delegate != null));
        if (this.delegate != null) {
            // 检查dp是否include
            if (SDKIncludeUtils.getDPSDKStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
                // Any DP status other than INCLUDE_STATUS ends the call here, and the delegate
                // never sees the click.
                return;
            }
            this.delegate.clickDPButton(context, dpSDKClickType, extraMap);
        }
    }

    @Override
    public void clickMicroAppButton(Context context, String schema) {
        LogUtils.d("RedPackageFun", "clickMicroAppButton:" + schema + " mRedFunction:" + (delegate != null));
        if (this.delegate != null) {
            // 检查game是否include
            if (SDKIncludeUtils.getPangrowthGameSDKStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
                // Likewise, the delegate only receives a mini-app click while the game SDK reports
                // INCLUDE_STATUS.
                return;
            }
            this.delegate.clickMicroAppButton(context, schema);
        }
    }

    @Override
    public boolean openSchema(Context context, String schema) {
        LogUtils.d("RedPackageFun", "openSchema:" + schema + " mRedFunction:" + (delegate != null));
        if (delegate != null) {
            return this.delegate.openSchema(context, schema);
        }
        // False tells the caller that nothing opened the schema.
        return false;
    }

    @Override
    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
        LogUtils.d("RedPackageFun", "IPangrowthDefaultPendantClickListener:" + (delegate != null));
        if (delegate != null) {
            return this.delegate.pendantDefaultClickListenerProvider();
        }
        // With no delegate, the base class supplies its own default listener.
        return super.pendantDefaultClickListenerProvider();
    }

    @Override
    public IPangrowthPendantClickListener pendantClickListenerProvider() {
        LogUtils.d("RedPackageFun", "IPangrowthPendantClickListener:" + (delegate != null));
        if (delegate != null) {
            return this.delegate.pendantClickListenerProvider();
        }
        return super.pendantClickListenerProvider();
    }

    @Override
    public AbsExcitingAdEventCallback excitingAdEventCallbackProvider() {
        LogUtils.d("RedPackageFun", "excitingAdEventCallbackProvider:" + (delegate != null));
        if (delegate != null) {
            return this.delegate.excitingAdEventCallbackProvider();
        }
        return super.excitingAdEventCallbackProvider();
    }
}
