// Stand-in for the reward SDK, which no registry serves: its pendant view.
package com.bytedance.ug.product.depend.pendant.view.api;

import android.animation.Animator;

public interface IFloatPendantView {

    void setFloatListener(FloatViewClickListener listener);

    void setWindowFocusChangedListener(IFloatViewWindowFocusListener listener);

    String getPage();

    void setProgress(float progress);

    void playOpenAnimation(String page, Animator.AnimatorListener endListener);

    void playOpenAnimation(String page, float progress, Animator.AnimatorListener endListener);

    boolean isPlayingOpenAnimation();

    void showRepeatPlayTips();

    void showCompleteView();

    void showTreasureTips(String page, boolean showTips);

    void playOpenTreasureBoxAnimation(String page, Animator.AnimatorListener endListener);

    void playLoadingTreasureBoxAnimation(Animator.AnimatorListener endListener);

    void hideLoadingTreasureBoxAnimation();

    void hideTreasureTips();

    boolean isPlayingOpenEggAnimation();

    void setAdProgress(float progress);

    void setAdBottomText(String text);

    void showAdOpenAnimation();

    void showAdTips(String text, long duration);

    void showTips(String text, long duration);

    void hideTips();

    void showBottomText(String text);

    void hideBottomText();

    void showNotActivatedView();
}
