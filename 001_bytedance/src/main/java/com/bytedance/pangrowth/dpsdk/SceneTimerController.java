/*
 * Methods PendantViewFactory calls to set the focus scene and to start or stop list and detail
 * timers; DPCallback implements them.
 */
package com.bytedance.pangrowth.dpsdk;

/**
 *
 * 场景控制器
 * 文案，计时
 */
interface SceneTimerController {
    void startListTimer(int time, int scene);

    void setFocusScene(int scene);

    int getFocusScene();

    void stopListTimer();

    void stopDetailTimer(boolean showTip);
}
