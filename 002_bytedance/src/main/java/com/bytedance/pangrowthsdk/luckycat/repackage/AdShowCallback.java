package com.bytedance.pangrowthsdk.luckycat.repackage;

import java.util.Map;

/**
 * Events of a shown reward ad. isAgainAd tells the play-again ad from the first one.
 */
public interface AdShowCallback {

    void onShowFail(int errorCode, String errorMsg, boolean isAgainAd);

    void onShow(Map<String, Object> params, boolean isAgainAd);

    void onClickClose(boolean isAgainAd);

    void onClickBar(boolean isAgainAd);

    void onVideoComplete(boolean isAgainAd);

    void onSkip(boolean isAgainAd);

    void onRewardVerify(boolean isAgainAd);
}
