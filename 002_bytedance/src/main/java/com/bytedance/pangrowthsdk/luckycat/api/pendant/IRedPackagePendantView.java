/*
 * View contract for a floating pendant. It covers visibility, click and window-focus listeners,
 * progress and text setters, tips that can be shown with a delay and hidden again, and several
 * animations. Some animations report through an Animator.AnimatorListener, and two can be queried
 * with is-playing checks.
 */
package com.bytedance.pangrowthsdk.luckycat.api.pendant;

import android.animation.Animator;
import android.view.View;

public interface IRedPackagePendantView {

    void setVisibility(int visibility);
    void setOnClickListener(View.OnClickListener listener);

    /**
     * Focus changes go to this separate listener, not to either click listener.
     */
    void setWindowFocusChangedListener(IRedPackagePendantWindowFocusListener windowFocusChangedListener);

    String getPage();

    void setAdProgress(float realProgress);

    void setAdBottomText(String desc);

    void showAdOpenAnimation();

    void showAdTips(String remind, long delayTime);

    void showTips(String remind,long delayTime);
    void hideTips();

    void showBottomText(String remind);
    void hideBottomText();

    void showNotActivatedView();

    /**
     * Separate from setOnClickListener: this listener receives a success flag and an error message
     * rather than a View.
     */
    void setFloatListener(IRedPackagePendantClickListener floatListener);

    /**
     * 开启展开关闭动画
     *
     * @param page
     */
    void playOpenAnimation(String page, Animator.AnimatorListener animatorListener);

    /**
     * 判断是否正在展开
     */
    boolean isPlayingOpenAnimation();


    /**
     * 展开浮标，且进度不同（是DP红包中是处理的比较特殊的场景）
     *
     * @param page
     * @param progress
     * @param animatorListener
     */
    void playOpenAnimation(String page, float progress, Animator.AnimatorListener animatorListener);




    /**
     * 设置进度，用于领满宝箱之后再次看视频，开始展示的进度条进度。
     *
     * @param progress
     */
    void setProgress(float progress);


    /**
     * 动画播放完毕后，显示领满宝箱，继续看视频可重新计时逻辑
     */
    void showCompleteView();

    /**
     * 开启宝箱领满动画
     *
     * @param page
     * @param animatorListener
     */
    void playOpenTreasureBoxAnimation(String page, Animator.AnimatorListener animatorListener);

    /**
     * 开启倒计时临门一脚动画
     *
     * @param animatorListener
     */
    void playLoadingTreasureBoxAnimation(Animator.AnimatorListener animatorListener);


    /**
     * Counterpart to playLoadingTreasureBoxAnimation; it takes no listener, so this call gives the
     * caller no end notification.
     */
    void hideLoadingTreasureBoxAnimation();


    void showTreasureTips(String remind, boolean showRedDot);


    void hideTreasureTips();


    void showRepeatPlayTips();


    /**
     * 判断是否正在播放小窝头动画
     */
    boolean isPlayingOpenEggAnimation();
}
