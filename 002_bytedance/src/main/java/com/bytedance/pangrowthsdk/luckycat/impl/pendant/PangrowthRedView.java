/*
 * Hosts a pendant view created by PendantViewSDK inside a FrameLayout and forwards every
 * IRedPackagePendantView call to it. load must run first: until then mView is null, every
 * forwarded call does nothing, and the queries return false or null. A pendant click goes first to
 * the click listener provided by RedPackageManager's package function. If there is none, or it
 * does not intercept, the default path runs: a default listener set on this view wins, and
 * otherwise the package function's default provider is used.
 */
package com.bytedance.pangrowthsdk.luckycat.impl.pendant;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantView;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantWindowFocusListener;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.pangrowthsdk.luckycat.repackage.SdkGlobals;
import com.bytedance.pangrowthsdk.luckycat.repackage.LogUtils;
import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatViewWindowFocusListener;
import com.bytedance.ug.sdk.pandant.view.PendantViewSDK;

public class PangrowthRedView extends FrameLayout implements IRedPackagePendantView {

    private final String TAG = "pendantRedView";
    /**
     * Null until load runs; each load replaces it with a new pendant for the given page.
     */
    private IFloatPendantView mView;
    /**
     * Set by every constructor through init, and used both to create the pendant and as the
     * context passed to click listeners.
     */
    private Context mContext;
    private IRedPackagePendantClickListener mRedListener;
    /**
     * When set, it takes precedence over the package function's default provider in
     * startDefaultClick.
     */
    private IPangrowthDefaultPendantClickListener defaultPendantClickListener;

    public PangrowthRedView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PangrowthRedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PangrowthRedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PangrowthRedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public IFloatPendantView getPendantView() {
        return mView;
    }

    /**
     * Removes earlier children first, so the layout holds only the latest pendant. The page
     * argument is captured by the click handler below.
     */
    public void load(String page) {
        removeAllViews();
        mView = PendantViewSDK.createPendantView(mContext, page);
        mView.setFloatListener(new FloatViewClickListener() {
            @Override
            public void onFloatViewClick(boolean succ, String errorMessage) {

                // getPackageFunc stays null until RedPackageManager.init reaches
                // initRedPackageFunc, and until then a click is only logged.
                if (RedPackageManager.getInstance().getPackageFunc() == null) {
                    LogUtils.e(TAG, "click packageFunc == null");
                    return;
                }

                IPangrowthPendantClickListener listener = RedPackageManager.getInstance().getPackageFunc().pendantClickListenerProvider();
                LogUtils.d(TAG, "onFloatViewClick:" + (listener != null));
                if (listener != null) {
                    // A true return means the host handled the click; false continues to the
                    // default path with the same page, view, success flag and message.
                    boolean isIntercept = listener.onPangrowthPendantClick(mContext, SdkGlobals.getPendantExtra());
                    LogUtils.d(TAG, "isIntercept:" + isIntercept);
                    if (!isIntercept) {
                        startDefaultClick(page, PangrowthRedView.this, succ, errorMessage);
                    }
                } else {
                    startDefaultClick(page, PangrowthRedView.this, succ, errorMessage);
                }
            }
        });
        // The cast requires the created pendant to be a View; it is added at wrap_content in both
        // directions.
        addView((View) mView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPangrowthPendantDefaultClick(IPangrowthDefaultPendantClickListener listener) {
        LogUtils.d(TAG, "set default click success:" + (listener != null));
        defaultPendantClickListener = listener;
    }

    /**
     * Lookup order: the listener set on this view, then the package function's default provider.
     * If neither exists, the click is only logged.
     */
    private void startDefaultClick(String page, View view, boolean succ, String errorMessage) {
        LogUtils.e(TAG, "startClick:" + (defaultPendantClickListener != null));
        if (defaultPendantClickListener != null) {
            defaultPendantClickListener.clickPendantDefault(page, view, succ, errorMessage);
        } else {
            if (RedPackageManager.getInstance().getPackageFunc() == null) {
                LogUtils.e(TAG, "packageFunc == null");
                return;
            }
            IPangrowthDefaultPendantClickListener defaultListener = RedPackageManager.getInstance().getPackageFunc().pendantDefaultClickListenerProvider();
            if (defaultListener != null) {
                defaultListener.clickPendantDefault(page, view, succ, errorMessage);
            } else {
                LogUtils.e(TAG, "defaultClickListener == null");
            }

        }
    }

    /**
     * This method and those below delegate to mView when load has run, and otherwise do nothing or
     * return false or null.
     */
    @Override
    public void setProgress(float progress) {
        if (null != mView) {
            mView.setProgress(progress);
        }
    }

    @Override
    public void playOpenAnimation(String page, Animator.AnimatorListener endListener) {
        if (null != mView) {
            mView.playOpenAnimation(page, endListener);
        }
    }

    @Override
    public boolean isPlayingOpenAnimation() {
        if (null != mView) {
            return mView.isPlayingOpenAnimation();
        }
        return false;
    }

    @Override
    public void playOpenAnimation(String page, float progress, Animator.AnimatorListener endListener) {
        if (null != mView) {
            mView.playOpenAnimation(page, progress, endListener);
        }
    }

    @Override
    public void showRepeatPlayTips() {
        if (null != mView) {
            mView.showRepeatPlayTips();
        }
    }

    @Override
    public void showCompleteView() {
        if (null != mView) {
            mView.showCompleteView();
        }
    }

    /**
     * Does nothing before load. The wrapper checks for a null listener each time focus changes
     * instead of at registration.
     */
    @Override
    public void setWindowFocusChangedListener(IRedPackagePendantWindowFocusListener listener) {
        if (null != mView) {
            mView.setWindowFocusChangedListener(new IFloatViewWindowFocusListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (null != listener) {
                        listener.onWindowFocusChanged(hasFocus);
                    }
                }
            });
        }
    }

    @Override
    public String getPage() {
        if (null != mView) {
            return mView.getPage();
        }
        return null;
    }

    @Override
    public void showTreasureTips(String page, boolean showTips) {
        if (null != mView) {
            mView.showTreasureTips(page, showTips);
        }
    }

    @Override
    public void playOpenTreasureBoxAnimation(String page, Animator.AnimatorListener endListener) {
        if (null != mView) {
            mView.playOpenTreasureBoxAnimation(page, endListener);
        }
    }

    @Override
    public void playLoadingTreasureBoxAnimation(Animator.AnimatorListener endListener) {
        if (null != mView) {
            mView.playLoadingTreasureBoxAnimation(endListener);
        }
    }

    @Override
    public void hideLoadingTreasureBoxAnimation() {
        if (null != mView) {
            mView.hideLoadingTreasureBoxAnimation();
        }
    }

    @Override
    public void hideTreasureTips() {
        if (null != mView) {
            mView.hideTreasureTips();
        }
    }

    @Override
    public boolean isPlayingOpenEggAnimation() {
        if (null != mView) {
            return mView.isPlayingOpenEggAnimation();
        }
        return false;
    }

    @Override
    public void setAdProgress(float progress) {
        if (null != mView) {
            mView.setAdProgress(progress);
        }
    }

    @Override
    public void setAdBottomText(String text) {
        if (null != mView) {
            mView.setAdBottomText(text);
        }
    }

    @Override
    public void showAdOpenAnimation() {
        if (null != mView) {
            mView.showAdOpenAnimation();
        }
    }

    @Override
    public void showAdTips(String text, long duration) {
        if (null != mView) {
            mView.showAdTips(text, duration);
        }
    }

    @Override
    public void showTips(String text, long duration) {
        if (null != mView) {
            mView.showTips(text, duration);
        }
    }

    @Override
    public void hideTips() {
        if (null != mView) {
            mView.hideTips();
        }
    }

    @Override
    public void showBottomText(String text) {
        if (null != mView) {
            mView.showBottomText(text);
        }
    }

    @Override
    public void hideBottomText() {
        if (null != mView) {
            mView.hideBottomText();
        }
    }

    @Override
    public void showNotActivatedView() {
        if (null != mView) {
            mView.showNotActivatedView();
        }
    }

    /**
     * Does nothing before load. Unlike the handler that load installs, this wrapper sends clicks
     * only to the given listener, with no interception or default-click step.
     */
    @Override
    public void setFloatListener(IRedPackagePendantClickListener listener) {
        if (null != mView) {
            mView.setFloatListener(new FloatViewClickListener() {
                @Override
                public void onFloatViewClick(boolean succ, String errorMessage) {
                    if (null != listener) {
                        listener.onFloatViewClick(succ, errorMessage);
                    }
                }
            });
        }
    }
}
