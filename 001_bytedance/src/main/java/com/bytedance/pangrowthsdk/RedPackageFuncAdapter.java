/*
 * Wraps an optional host-supplied AbsRedPackageFunc so the SDK can always call an
 * AbsRedPackageCustomFunc. Each override hands the call to the wrapped func when one was given and
 * otherwise uses the base-class behaviour. Void callbacks run the base implementation first and
 * then the wrapped one, while methods that return a value use only the wrapped result when a
 * wrapped func exists. The adapter also holds the exciting-ad callback and lazily builds one
 * shared default pendant click listener.
 */
package com.bytedance.pangrowthsdk;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowth.dpsdk.DefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

import java.util.Map;

/**
 * 适配器，分离外层的Func和内部的Func实现
 */
public class RedPackageFuncAdapter extends AbsRedPackageCustomFunc {
    private final String tag = "funcAdapter";

    /**
     * Null is allowed; every override checks it before delegating.
     */
    private AbsRedPackageFunc redPackageFunc;

    /**
     * Returned as given, possibly null; the adapter never calls it itself.
     */
    private AbsExcitingAdEventCallback excitingAdCallback;

    private DefaultPendantClickListener defaultPendantClickListener;

    public RedPackageFuncAdapter(AbsRedPackageFunc redPackageFunc,AbsExcitingAdEventCallback excitingAdCallback) {
        this.redPackageFunc = redPackageFunc;
        this.excitingAdCallback = excitingAdCallback;
    }

    @Override
    public void clickDPButton(Context context, DpSDKClickType clickType, Map<String, String> extraMap) {
        // Base handling runs first whether or not a wrapped func exists, and the wrapped call does
        // not receive extraMap.
        super.clickDPButton(context, clickType, extraMap);
        Logger.d(tag,"clickDPButton?" + (redPackageFunc != null));
        if (redPackageFunc != null) {
            redPackageFunc.clickDPButton(context, clickType);
        }
    }

    @Override
    public void clickMicroAppButton(Context context, String schema) {
        super.clickMicroAppButton(context, schema);
        Logger.d(tag,"clickMicroAppButton?" + (redPackageFunc != null)+" schema:"+schema);
        if (redPackageFunc != null) {
            redPackageFunc.clickMicroAppButton(context, schema);
        }
    }

    @Override
    public boolean openSchema(Context context, String appSchema) {
        Logger.d(tag,"openSchema?" + (redPackageFunc != null));
        if (redPackageFunc != null) {
            // Whenever a wrapped func exists its answer is final and super.openSchema is not
            // consulted.
            return redPackageFunc.openSchema(context, appSchema);
        }
        return super.openSchema(context, appSchema);
    }

    @Override
    public void updateRedPackageState(boolean isOpen) {
        super.updateRedPackageState(isOpen);
        Logger.d(tag,"updateRedPackageState?" + (redPackageFunc != null));
        if (redPackageFunc != null) {
            redPackageFunc.updateRedPackageState(isOpen);
        }
    }

    @Override
    public IPangrowthPendantClickListener pendantClickListenerProvider() {
        Logger.d(tag,"ClickListener?" + (redPackageFunc != null));
        if (redPackageFunc != null) {
            // Same rule as openSchema: the wrapped listener, even if null, replaces the base one.
            return redPackageFunc.pendantClickListenerProvider();
        }
        return super.pendantClickListenerProvider();
    }

    //提供激励广告的事件回调
    public AbsExcitingAdEventCallback excitingAdEventCallbackProvider() {
        Logger.d(tag,"mAdCallback?" + (excitingAdCallback!= null));
        return excitingAdCallback;
    }

    //提供默认的挂件点击监听，首次调用时创建
    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
        Logger.d(tag,"DefaultListener?" + (defaultPendantClickListener!= null));
        // Created on first request and reused afterwards, so callers get the same instance.
        if (defaultPendantClickListener == null) {
            defaultPendantClickListener = new DefaultPendantClickListener();
        }
        return defaultPendantClickListener;
    }
}
