/*
 * Connects the content SDK's video, grid and news callbacks, the ad events relayed by DPUtils and
 * the window focus of pendant views to starting and stopping RedPackageSDK, and to showing tips on
 * pendants. getLuckView builds each pendant through PendantViewFactory and stores it by scene. The
 * factory then reports focus back through the SceneTimerController methods, which set mFocusScene;
 * the video and detail callbacks read that field. Two java.util.Timer tasks run on background
 * threads. The list timer posts a tip after a given number of seconds, and the detail timer keeps
 * the red package running until 10 seconds pass with no scrolling. Timer results reach the main
 * thread through mWeakHandler and handleMsg, which picks the pendant by the message's what.
 */
package com.bytedance.pangrowth.dpsdk;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.dp.DPLuck;
import com.bytedance.sdk.dp.IDPLuckListener;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DPCallback extends IDPLuckListener implements SceneTimerController, WeakHandler.HandlerCallback, DPLuck.Callback {
    /**
     * Single shared instance. DPSdkManager registers it with DPLuck, and DPUtils forwards ad
     * events to it; the constructor is private.
     */
    public static final DPCallback instance = new DPCallback();
    private final static String TAG = "DPCallback";

    private Timer mListTimer;
    /**
     * Start time in milliseconds of the current list timer. The timer thread reads it on every
     * tick.
     */
    private long listMills;

    /**
     * Scene of the pendant that last gained window focus, as set by PendantViewFactory; it is 0
     * until a focus event arrives.
     */
    private int mFocusScene;

    private Timer mDetailTimer;
    /**
     * Time of the last detail scroll, or of the detail timer start. The detail timer measures its
     * 10 second idle window from here.
     */
    private long mScrollMills;
    /**
     * Keeps a second detail timer from starting while one runs. stopDetailTimer clears it.
     */
    private boolean isDetailTimerStart;

    /**
     * group_id of the last completed video. onDPVideoPlay resets it to 0.
     */
    private long currentCompleteGroupId;
    private ScenePendant mFeedListPendant;
    private ScenePendant mGridListPendant;
    private ScenePendant mFeedDetailPendant;

    /**
     * Bound to the main looper so handleMsg runs on the UI thread even though messages are sent
     * from Timer threads.
     */
    private WeakHandler mWeakHandler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * True between video play or continue and pause, completion or over. While it is set, adPause
     * returns without stopping anything.
     */
    private boolean isVideoPlay;

    /**
     * Scene of the most recently created pendant, not the focused one. adPause and the detail
     * callbacks branch on it.
     */
    private int lastScene;

    private DPCallback() {
    }

    //////////////////////////////////////////////////////////////////////////////

    /**
     * 短视频由于大多数操作在内部
     * 所以只对ondestory做收口处理
     */
    public void setVideoFragment(Fragment fragment) {
        // A null fragment registers nothing. Otherwise the observer stops the red package when the
        // fragment is destroyed.
        if (fragment == null) return;
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy(LifecycleOwner owner) {
                DPUtils.stopRedPackage("onDestroy");
            }
        });
    }

    public void setFeedFragment(Fragment fragment) {
        if (fragment == null) return;
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy(LifecycleOwner owner) {
                DPUtils.stopRedPackage("onDestroy");
                // Dropping the stored pendant makes handleMsg and onDPNewsDetailEnter skip tips
                // for the destroyed view.
                mFeedListPendant = null;
            }
        });
    }

    public void setGridFragment(Fragment fragment) {
        if (fragment == null) return;
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy(LifecycleOwner owner) {
                DPUtils.stopRedPackage("onDestroy");
                mGridListPendant = null;
            }
        });
    }

    /**
     * 广告播放时，按当前焦点场景继续红包
     */
    public void adPlay() {
        // Only focus scenes 1001 and 1004 start the red package on ad play; other scenes ignore
        // it.
        DPUtils.startForScene(mFocusScene);
    }

    public void adPause(boolean click) {
        if (isVideoPlay) {
            Log.d(TAG, "adPause return");
            return;
        }
        // A click while the last pendant is 1011 goes through stopDetailTimer(false), which also
        // stops the red package and cancels the detail timer. Every other case only stops the red
        // package.
        if (lastScene == 1011) {
            if (click) {
                //点击行为
                stopDetailTimer(false);
            } else {
                DPUtils.stopRedPackage("adPause");
            }
        } else {
            DPUtils.stopRedPackage("adPause");
        }
    }

    /**
     * @param scene 挂件所在的场景
     */
    public View getLuckView(@NonNull Context context, int scene) {
        Log.d(TAG, "getLuckView（）:" + scene);
        // The factory gets this instance as its controller, so focus changes of the new view come
        // back to setFocusScene and the timer methods.
        PendantViewFactory pendantViewFactory = new PendantViewFactory(this);
        View pendantView = pendantViewFactory.createPendantView(context, scene);
        // Scenes other than 1011, 1002 and 1021 still get a view but no stored pendant, so
        // handleMsg cannot show a tip for them. lastScene is updated in every case.
        if (scene == 1011) {
            mFeedListPendant = new ScenePendant(scene, pendantView);
        } else if (scene == 1002) {
            mGridListPendant = new ScenePendant(scene, pendantView);
        } else if (scene == 1021) {
            mFeedDetailPendant = new ScenePendant(scene, pendantView);
        }
        lastScene = scene;
        return pendantView;
    }

    /**
     * 定时器start
     */
    @Override
    public void startListTimer(final int time, final int scene) {
        // A list timer still running is cancelled first, so only the new one posts its tip.
        stopListTimer();
        // The task runs at once and then every 1000 ms. For time = 5, the ticks at 0 to 4 s see
        // less than 5000 ms elapsed; the first tick at or after 5000 ms sends the message and
        // cancels the timer.
        mListTimer = new Timer();
        listMills = System.currentTimeMillis();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // time is in seconds.
                boolean isStop = System.currentTimeMillis() - listMills >= time * 1000;
                //停止
                if (isStop) {
                    Message message = Message.obtain();
                    // The scene travels as message.what, and handleMsg uses it to choose the
                    // pendant and the tip.
                    message.what = scene;
                    mWeakHandler.sendMessage(message);
                    // Cancelling from inside the running task makes this run the timer's last.
                    stopListTimer();
                }
            }
        };
        mListTimer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    @Override
    public void setFocusScene(int focusScene) {
        mFocusScene = focusScene;
    }

    @Override
    public int getFocusScene() {
        return mFocusScene;
    }

    /**
     * 定时器stop
     */
    @Override
    public void stopListTimer() {
        if (mListTimer != null) {
            // The field is not cleared, and cancelling an already cancelled Timer has no effect,
            // so repeated calls do no harm.
            mListTimer.cancel();
        }
    }

    ////////////////////////////////Video      //////////////////////////////
    @Override
    public void onDPVideoPlay(Map<String, Object> map) {
        super.onDPVideoPlay(map);
        Log.d(TAG, "onDPVideoPlay");
        // While focus is on 1011 or 1002, play returns before resetting the completed group and
        // before setting isVideoPlay.
        if (mFocusScene == 1011 || mFocusScene == 1002) {
            //列表场景的播放不需要红包
            return;
        }
        // With the completed group reset to 0, any later continue with a nonzero group_id goes on
        // to restart the red package.
        this.currentCompleteGroupId = 0;//关键点
        if (DPUtils.isTaskDone()) {
            return;
        }
        //开始播放
        isVideoPlay = true;
        DPUtils.startRedPackage("onDPVideoPlay");
    }

    @Override
    public void onDPVideoPause(Map<String, Object> map) {
        super.onDPVideoPause(map);
        Log.d(TAG, "onDPVideoPause");
        // Clearing the flag lets later ad pause events stop the red package again.
        isVideoPlay = false;
        DPUtils.stopRedPackage("onDPVideoPause");
    }

    @Override
    public void onDPVideoContinue(Map<String, Object> map) {
        super.onDPVideoContinue(map);
        Log.d(TAG, "onDPVideoContinue");
        // The flag is set even when one of the checks below returns early.
        isVideoPlay = true;
        //已播放完的视频继续播放时不启动红包
        long gid = (long) map.get("group_id");
        if (currentCompleteGroupId == gid) {
            return;
        }
        if (DPUtils.isTaskDone()) {
            return;
        }
        DPUtils.startRedPackage("onDPVideoContinue");
    }

    //播放完一集
    @Override
    public void onDPVideoCompletion(final Map<String, Object> map) {
        super.onDPVideoCompletion(map);
        Log.d(TAG, "onDPVideoCompletion");
        DPUtils.stopRedPackage("onDPVideoCompletion");
        isVideoPlay = false;
        // Stored so that continuing this same group does not restart the red package.
        currentCompleteGroupId = (long) map.get("group_id");
    }

    @Override
    public void onDPVideoOver(Map<String, Object> map) {
        super.onDPVideoOver(map);
        Log.d(TAG, "onDPVideoOver");
        try {
            String categoryName = (String) map.get("category_name");
            // Only these two categories stop the red package; other categories leave the state
            // alone. A failing cast in the map lookup is caught and printed.
            if (!TextUtils.equals("hotsoon_video", categoryName)
                    && !TextUtils.equals("hotsoon_video_detail_draw", categoryName)
            ) {
                return;
            }
            isVideoPlay = false;
            DPUtils.stopRedPackage("onDPVideoOver");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDPGridItemClick(Map<String, Object> map) {
        super.onDPGridItemClick(map);
        Log.d(TAG, "onDPGridItemClick");
        // Nothing happens if the grid pendant was never created or its fragment was destroyed.
        if (mGridListPendant == null) return;
        if (mGridListPendant.getPendant() != null) {
            DPUtils.hidePendantTips(mGridListPendant.getPendant());
        }
    }

    ////////////////////////////////FeedDetail      //////////////////////////////
    @Override
    public void onDPNewsDetailExit2() {
        super.onDPNewsDetailExit2();
        Log.d(TAG, "onDPNewsDetailExit2");
        mFeedDetailPendant = null;
        // Once the task is done, exit returns here, so the detail timer is not stopped and queued
        // messages are not removed.
        if (DPUtils.isTaskDone()) {
            return;
        }
        // In scene 1022 scrolling starts no detail timer, but the one that loading started stops
        // here too.
        if (lastScene == 1022) {
            DPUtils.stopRedPackage("onDPNewsDetailExit2");
            stopDetailTimer(false);
        } else {
            stopDetailTimer(false);
        }
        if (mWeakHandler != null) {
            // A null token removes every pending message, including a list tip that was posted but
            // not yet handled.
            mWeakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDPNewsDetailLoadingOver(Map<String, Object> map) {
        super.onDPNewsDetailLoadingOver(map);
        Log.d(TAG, "onDPNewsDetailLoadingOver");
        if (DPUtils.isTaskDone()) {
            return;
        }
        if (mFocusScene == 1011) {
            //焦点在列表而非详情页时，不启动红包
            return;
        }
        DPUtils.startRedPackage("onDPNewsDetailLoadingOver");
        // The red package starts on every loading-over, but a running detail timer is not
        // duplicated.
        if (isDetailTimerStart) return;
        startDetailTimer();
    }

    @Override
    public void onDPNewsDetailEnter(Map<String, Object> map) {
        super.onDPNewsDetailEnter(map);
        Log.d(TAG, "onDPNewsDetailEnter");
        // Entering a detail page hides any tip on the stored 1011 pendant.
        if (mFeedListPendant == null) return;
        if (mFeedListPendant.getPendant() != null) {
            DPUtils.hidePendantTips(mFeedListPendant.getPendant());
        }
    }

    @Override
    public void stopDetailTimer(boolean showTip) {
        // showTip posts the 1021 tip; the detail timer passes true after 10 s without scrolling.
        isDetailTimerStart = false;
        if (showTip) {
            Message message = Message.obtain();
            message.what = 1021;
            // The tip message is queued before the timer is cancelled; the handler shows it later
            // on the main thread.
            mWeakHandler.sendMessage(message);
        }
        DPUtils.stopRedPackage("stopTimer");
        if (mDetailTimer != null) {
            // When the detail timer itself calls this with showTip true, this ends the timer after
            // the current run.
            mDetailTimer.cancel();
        }
    }

    public void startDetailTimer() {
        // No existing timer is cancelled here. Both callers check isDetailTimerStart before
        // calling.
        isDetailTimerStart = true;
        mDetailTimer = new Timer("dpcallback");
        mScrollMills = System.currentTimeMillis();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Example: with the last scroll at 0 s, the ticks from 0 to 9 s restart the red
                // package; the first tick at or after 10 s stops it and posts the 1021 tip. Each
                // scroll moves the 10 second mark.
                if (System.currentTimeMillis() - mScrollMills >= 10000) {
                    stopDetailTimer(true);
                } else {
                    DPUtils.startRedPackage("onDPNewsDetailLoadingOver");
                }
            }
        };
        mDetailTimer.scheduleAtFixedRate(task, 0, 1000);
    }

    @Override
    public void onDPNewsDetailScrollChange(View view, int scrollX, int scrollY, int oldScrollY) {
        super.onDPNewsDetailScrollChange(view, scrollX, scrollY, oldScrollY);
        Log.d(TAG, "onDPNewsDetailScrollChange");
        if (DPUtils.isTaskDone()) return;
        // The reset comes before the isDetailTimerStart check, so scrolling extends a timer that
        // is already running.
        mScrollMills = System.currentTimeMillis();//计时器重置
        if (isDetailTimerStart) return;
        // Scrolling in 1022 still moves mScrollMills but never starts a timer.
        if (lastScene == 1022)
            //1022场景滑动不计时
            return;
        startDetailTimer();
    }

    @Override
    public void handleMsg(Message msg) {
        // getSceneTip gives the article text for 1011, 1021 and 1022 and the video text otherwise.
        // The 1021 branch ignores it and uses its own literal.
        final String tip = DPUtils.getSceneTip(msg.what);
        if (msg.what == 1011) {
            if (mFeedListPendant == null) return;
            // Only the 1011 tip also stops the red package.
            DPUtils.stopRedPackage("handleMsg");
            DPUtils.showPendantTips(tip, mFeedListPendant.getPendant());
        } else if (msg.what == 1021) {
            if (mFeedDetailPendant == null) return;
            DPUtils.showPendantTips("滑动阅读赚更多", mFeedDetailPendant.getPendant());
        } else if (msg.what == 1002) {
            if (mGridListPendant == null) return;
            DPUtils.showPendantTips(tip, mGridListPendant.getPendant());
        }
    }
}
