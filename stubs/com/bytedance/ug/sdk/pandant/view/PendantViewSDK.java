// Stand-in for the reward SDK, which no registry serves: its pendant. The pendant is a plain text view that shows
// its tips and reports window focus; start and stop time the reading, and the task is done once the
// reading time reaches the goal.
package com.bytedance.ug.sdk.pandant.view;

import android.animation.Animator;
import android.content.Context;
import android.os.SystemClock;
import android.widget.TextView;

import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatViewWindowFocusListener;

public class PendantViewSDK {

    /** Seconds of reading that complete the task. */
    public static final int TASK_GOAL_SECONDS = 60;
    private static final int ARTICLE_NOTIFY_SECONDS = 30;
    private static final int VIDEO_NOTIFY_SECONDS = 15;

    /** When the running timer started, or -1 while it is stopped. */
    private static long sStartTime = -1;
    private static long sReadMillis;

    public static IFloatPendantView createPendantView(Context context, String page) {
        return new PendantView(context, page);
    }

    /** Starts the reading timer; the tag only names the caller. A running timer goes on. */
    public static synchronized void start(String tag) {
        if (sStartTime < 0) {
            sStartTime = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized void stop(String tag) {
        if (sStartTime >= 0) {
            sReadMillis += SystemClock.elapsedRealtime() - sStartTime;
            sStartTime = -1;
        }
    }

    public static synchronized boolean isTiming() {
        return sStartTime >= 0;
    }

    public static synchronized boolean isTaskDone() {
        return sReadMillis >= TASK_GOAL_SECONDS * 1000L;
    }

    public static int getArticleNotifyDuration() {
        return ARTICLE_NOTIFY_SECONDS;
    }

    public static int getVideoNotifyDuration() {
        return VIDEO_NOTIFY_SECONDS;
    }

    static class PendantView extends TextView implements IFloatPendantView {

        private final String page;
        private FloatViewClickListener floatListener;
        private IFloatViewWindowFocusListener focusListener;

        PendantView(Context context, String page) {
            super(context);
            this.page = page;
            setOnClickListener(v -> {
                if (floatListener != null) {
                    floatListener.onFloatViewClick(true, "");
                }
            });
        }

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
            if (focusListener != null) {
                focusListener.onWindowFocusChanged(hasWindowFocus);
            }
        }

        @Override public void setFloatListener(FloatViewClickListener listener) { floatListener = listener; }
        @Override public void setWindowFocusChangedListener(IFloatViewWindowFocusListener listener) { focusListener = listener; }
        @Override public String getPage() { return page; }
        @Override public void showTips(String text, long duration) { setText(text); }
        @Override public void showAdTips(String text, long duration) { showTips(text, duration); }
        @Override public void hideTips() { setText(""); }
        @Override public void showBottomText(String text) { }
        @Override public void hideBottomText() { }
        @Override public void setProgress(float progress) { }
        @Override public void playOpenAnimation(String page, Animator.AnimatorListener endListener) { }
        @Override public void playOpenAnimation(String page, float progress, Animator.AnimatorListener endListener) { }
        @Override public boolean isPlayingOpenAnimation() { return false; }
        @Override public void showRepeatPlayTips() { }
        @Override public void showCompleteView() { }
        @Override public void showTreasureTips(String page, boolean showTips) { }
        @Override public void playOpenTreasureBoxAnimation(String page, Animator.AnimatorListener endListener) { }
        @Override public void playLoadingTreasureBoxAnimation(Animator.AnimatorListener endListener) { }
        @Override public void hideLoadingTreasureBoxAnimation() { }
        @Override public void hideTreasureTips() { }
        @Override public boolean isPlayingOpenEggAnimation() { return false; }
        @Override public void setAdProgress(float progress) { }
        @Override public void setAdBottomText(String text) { }
        @Override public void showAdOpenAnimation() { }
        @Override public void showNotActivatedView() { }
    }
}
