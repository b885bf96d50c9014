package com.bytedance.pangrowthsdk.luckycat.api.pendant;

/**
 * Set through IRedPackagePendantView.setWindowFocusChangedListener; hasFocus follows Android
 * window focus changes.
 */
public interface IRedPackagePendantWindowFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
