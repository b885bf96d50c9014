/*
 * Creates a RedPackageSDK pendant view for a scene and attaches a window focus listener that
 * reports to a SceneTimerController. When the view gains focus, its scene becomes the focus scene.
 * For 1011 and 1002 the red package also stops, and a list timer starts with an SDK-provided
 * duration so a tip appears after that many seconds. When focus is lost, the list timer stops, or
 * for 1021 the detail timer stops without a tip.
 */
package com.bytedance.pangrowth.dpsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantView;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantWindowFocusListener;

/**
 * 挂件view工厂
 */
public class PendantViewFactory {
    /**
     * Receives every focus change from the views this factory creates.
     */
    private SceneTimerController sceneController;

    public PendantViewFactory(SceneTimerController sceneController) {
        this.sceneController = sceneController;
    }

    public View createPendantView(final Context ctx, final int scene) {
        final IRedPackagePendantView pendantView = RedPackageSDK
                .createPendantView(ctx, String.valueOf(scene));
        pendantView.setWindowFocusChangedListener(new IRedPackagePendantWindowFocusListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                Log.d("PendantRedView", "onWindowFocusChanged:" + scene);
                handleWindowFocus(hasFocus, scene, pendantView, ctx);
            }
        });
        // The cast requires the SDK's pendant object to be a View.
        return (View) pendantView;
    }

    /**
     * 挂件窗口焦点变化处理
     * @param hasFocus 是否获得焦点的标记
     * @param exposureFocusScene pendant view 的场景
     * @param pendantView pendant view
     * @param context ctx
     */
    private void handleWindowFocus(boolean hasFocus, int exposureFocusScene, IRedPackagePendantView pendantView, Context context) {
        if (hasFocus) {// view is on top
            // The focus scene is set before the duration check, so it changes even when no timer
            // starts.
            sceneController.setFocusScene(exposureFocusScene);
            if (exposureFocusScene == 1011) {
                int duration = RedPackageSDK.getArticleNotifyDuration();
                // A non-positive duration leaves the red package running and starts no timer. With
                // a duration of 5, the tip is posted about 5 s after focus.
                if (duration <= 0) return;
                DPUtils.stopRedPackage("windowFocus");
                sceneController.startListTimer(duration, exposureFocusScene);
            } else if (exposureFocusScene == 1002) {
                //视频的获取
                int duration = RedPackageSDK.getVideoNotifyDuration();
                if (duration <= 0) return;
                DPUtils.stopRedPackage("windowFocus");
                sceneController.startListTimer(duration, exposureFocusScene);
            }
        } else {
            //失去焦点
            if (exposureFocusScene == 1011) {
                // This cancels whichever list timer is current, even one started for the other
                // list scene.
                sceneController.stopListTimer();
            } else if (exposureFocusScene == 1002) {
                sceneController.stopListTimer();
            }else if (sceneController.getFocusScene() == 1021 && exposureFocusScene == 1021) {
                sceneController.stopDetailTimer(false);
            }
        }
    }
}
