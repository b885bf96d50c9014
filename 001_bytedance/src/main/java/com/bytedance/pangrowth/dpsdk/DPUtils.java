/*
 * Static helpers used across the package. They forward ad events to DPCallback.instance and wrap
 * RedPackageSDK start, stop and isTaskDone with logging. They also pick the tip text for a scene
 * and show or hide tips on a pendant view, which may be the pendant itself or sit inside up to two
 * FrameLayouts.
 */
package com.bytedance.pangrowth.dpsdk;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantView;

public class DPUtils {
    private static String videoTip = "观看视频开始赚钱";
    private static String articleTip = "读文章看视频\n才能赚钱哦";

    public static void notifyAdPlay() {
        DPCallback.instance.adPlay();
    }

    public static void notifyAdPause(boolean click) {
        //广告暂停、播放结束或被点击时调用
        DPCallback.instance.adPause(click);
    }

    /**
     * 仅1001和1004场景启动红包
     */
    public static void startForScene(int scene) {
        // Every other scene leaves the red package untouched.
        if (scene == 1001 || scene == 1004) {
            startRedPackage("adPlay");
        }
    }

    public static String getSceneTip(int scene) {
        // The video tip is the default. For example, 1002 gets videoTip and 1021 gets articleTip.
        String tip = videoTip;
        if (isArticleScene(scene)) {
            tip = articleTip;
        }
        return tip;
    }

    /**
     * @param view 红包sdk的挂件view，可能被最多两层FrameLayout包裹
     */
    public static void showPendantTips(String content, View view) {
        // Only index 0 is examined at each of the three levels. Deeper nesting, or a first child
        // of another type, is only logged; a non-FrameLayout view that is not a pendant is skipped
        // without a log. showTips always receives 3000 as its duration.
        if (view == null) {
            Log.d("dpu", "view==null");
            return;
        }
        if (view instanceof IRedPackagePendantView) {
            Log.d("dpu", "install 1");
            ((IRedPackagePendantView) view).showTips(content, 3000);
        } else if (view instanceof FrameLayout) {
            View child = ((FrameLayout) view).getChildAt(0);
            if (child instanceof IRedPackagePendantView) {
                Log.d("dpu", "install 2");
                ((IRedPackagePendantView) child).showTips(content, 3000);
            } else if (child instanceof FrameLayout) {
                Log.d("dpu", "install 3");
                View grandChild = ((FrameLayout) child).getChildAt(0);
                if (grandChild instanceof IRedPackagePendantView) {
                    Log.d("dpu", "install 4");
                    ((IRedPackagePendantView) grandChild).showTips(content, 3000);
                } else {
                    Log.d("dpu", "install 5");
                }
            } else {
                Log.d("dpu", "install 6");
            }
        }
    }

    /**
     * Uses the same three-level search as showPendantTips. A null view matches neither instanceof
     * test, so nothing happens.
     */
    public static void hidePendantTips(View view) {
        if (view instanceof IRedPackagePendantView) {
            ((IRedPackagePendantView) view).hideTips();
        } else if (view instanceof FrameLayout) {
            View child = ((FrameLayout) view).getChildAt(0);
            if (child instanceof IRedPackagePendantView) {
                ((IRedPackagePendantView) child).hideTips();
            } else if (child instanceof FrameLayout) {
                View grandChild = ((FrameLayout) child).getChildAt(0);
                if (grandChild instanceof IRedPackagePendantView) {
                    ((IRedPackagePendantView) grandChild).hideTips();
                }
            }
        }
    }

    /**
     * simply start/stop red package
     */
    public static void startRedPackage(String src) {
        Log.d("DPUtils","start-->"+src);
        // src is only a label that is logged and passed through.
        RedPackageSDK.start(src);
    }

    public static void stopRedPackage(String src) {
        Log.d("DPUtils","stop-->"+src);
        RedPackageSDK.stop(src);
    }

    public static boolean isArticleScene(int scene) {
        // Decides which scenes get the article tip in getSceneTip.
        return (scene == 1011 || scene == 1021 || scene == 1022);
    }

    /**
     * 当红包业务做完之后，不需要再启动该事件
     */
    public static boolean isTaskDone() {
        return RedPackageSDK.isTaskDone();
    }

    /**
     * Stops the red package when a lifecycle it is added to is destroyed, like the anonymous
     * observers in DPCallback.
     */
    static final class StopOnDestroyObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy(LifecycleOwner owner) {
            DPUtils.stopRedPackage("onDestroy");
        }
    }
}
