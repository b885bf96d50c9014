package com.bytedance.pangrowth.dpsdk;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

final class DPUtils$1 implements LifecycleObserver {
    DPUtils$1() {
    }

    /**
     * Stops the red package when the observed lifecycle owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        DPUtils.stopRedPackage("onDestroy");
    }
}
