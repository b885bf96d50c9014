/*
 * Stands in as a pendant view: a TextView showing "error" in red at text size 50 whose
 * IRedPackagePendantView methods have empty bodies. Every call is accepted and ignored, both
 * animation queries return false, and getPage returns null.
 */
package com.bytedance.pangrowthsdk.luckycat.impl.pendant;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantView;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantWindowFocusListener;

public class RedViewImpl extends TextView implements IRedPackagePendantView {


    /**
     * Only the single-argument constructor exists, so the view is built in code rather than
     * inflated from XML, which needs a Context and AttributeSet constructor.
     */
    public RedViewImpl(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setText("error");
        setTextColor(Color.RED);
        setTextSize(50);
    }

    @Override
    public void setProgress(float progress) {

    }

    @Override
    public void playOpenAnimation(String page, Animator.AnimatorListener endListener) {

    }

    @Override
    public boolean isPlayingOpenAnimation() {
        return false;
    }

    @Override
    public void playOpenAnimation(String page, float progress, Animator.AnimatorListener endListener) {

    }

    @Override
    public void showRepeatPlayTips() {

    }

    @Override
    public void showCompleteView() {

    }

    /**
     * Overridden with an empty body, so calls to setVisibility have no effect and the view keeps
     * its initial visibility.
     */
    @Override
    public void setVisibility(int visibility) {

    }

    /**
     * Empty body, so no click listener can be attached through this method.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setWindowFocusChangedListener(IRedPackagePendantWindowFocusListener listener) {

    }

    @Override
    public String getPage() {
        return null;
    }

    @Override
    public void showTreasureTips(String page, boolean showTipsForeground) {

    }

    @Override
    public void playOpenTreasureBoxAnimation(String page, Animator.AnimatorListener endListener) {

    }

    @Override
    public void playLoadingTreasureBoxAnimation(Animator.AnimatorListener endListener) {

    }

    @Override
    public void hideLoadingTreasureBoxAnimation() {

    }

    @Override
    public void hideTreasureTips() {

    }

    @Override
    public boolean isPlayingOpenEggAnimation() {
        return false;
    }

    @Override
    public void setAdProgress(float progress) {

    }

    @Override
    public void setAdBottomText(String text) {

    }

    @Override
    public void showAdOpenAnimation() {

    }

    @Override
    public void showAdTips(String text, long duration) {

    }

    @Override
    public void showTips(String text, long duration) {

    }

    @Override
    public void hideTips() {

    }

    @Override
    public void showBottomText(String bottomTips) {

    }

    @Override
    public void hideBottomText() {

    }

    @Override
    public void showNotActivatedView() {

    }

    @Override
    public void setFloatListener(IRedPackagePendantClickListener clickListener) {

    }
}
