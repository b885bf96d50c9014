/*
 * Shows the result of a newbie red-packet claim and, when the server offers one, lets the user
 * watch a rewarded video for more coins. showModel must be called after construction: it stores
 * the RedDoneModel, picks the title and subtitle by rewardNo, and decides what the confirm button
 * does. In the ad case a confirm click calls startRewardVideoAd, which reads the stored model and
 * registers a RedDoneVideoAdCallback. When the video reports success, that callback asks
 * RewardMoneyRequester for the coins and, through RewardMoneyCallback, marks itself rewarded so
 * later successes request nothing.
 */
package com.bytedance.pangrowthsdk.proguard

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bytedance.pangrowthsdk.R
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney
import org.json.JSONException
import org.json.JSONObject

internal class RedDoneDialog(context: Activity): Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var confirmButton: TextView? = null
    private var closeButton: ImageView? = null

    /**
     * Set by showModel; startRewardVideoAd and the video callback dereference it with !!, so they
     * rely on showModel having run first.
     */
    private var rewardModel: RedDoneModel? = null

    init {
        // Lets the layout extend under a translucent status bar, so the translucent theme covers
        // the whole screen.
        window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.decorView?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        // Taps outside the content leave the dialog open.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.pangrowth_luckycat_dialog_red_done)
        // startRewardVideoAd passes ownerActivity to the video SDK, so the owner must be set here.
        setOwnerActivity(context)
        bindViews()
    }

    private fun bindViews() {
        titleView = findViewById(R.id.pangrowth_tv_dialog_red_done_title)
        subTitleView = findViewById(R.id.pangrowth_tv_dialog_red_done_sub_title)
        confirmButton = findViewById(R.id.pangrowth_tv_dialog_red_done_btn)
        closeButton = findViewById(R.id.pangrowth_dialog_redpacket_close)

        closeButton?.setOnClickListener {
            dismiss()
        }

        // This listener survives only in the ad case; in every other case showModel replaces it
        // with a plain dismiss.
        confirmButton?.setOnClickListener {
            startRewardVideoAd()

            RedPackageSDK.onEventV3("inspire_ad_again_click",
                JSONObject().apply {
                    put("task_name", "newbie_redpack")
                }
            )

            // The callback keeps working after dismissal because it uses extraJSON and
            // rewardModel, not the views.
            dismiss()
        }
    }

    /**
     * rewardModel must already be set by showModel.
     */
    private fun startRewardVideoAd() {

        // The same extraJSON goes to the video SDK and, through the callback, to the reward-money
        // request, so both carry the same task key, amount and rit.
        val extraJSON = JSONObject().apply {
            put("task_key", rewardModel!!.adTaskKey)
            put("amount", rewardModel!!.adAmount)
            put("ad_rit", rewardModel!!.adRit.toString())
            put("ad_alias_position", "box")
        }

        RedPackageSDK.startExcitingVideoAd(
            ownerActivity,
            rewardModel!!.adRit.toString(),
            "box",
            rewardModel!!.adTaskKey,
            rewardModel!!.adAmount,
            extraJSON,
            RedDoneVideoAdCallback(extraJSON)
        )
    }

    /**
     * 奖励信息弹窗
     * @param model 奖励信息
     */
    public fun showModel(model: RedDoneModel) {

        rewardModel = model

        // rewardNo 0 is a successful claim: the subtitle is hidden and the amount is highlighted
        // in the title.
        if (model.rewardNo == 0) {
            // 领取成功

            subTitleView?.visibility = View.GONE

            // 金额自定义颜色
            val sequence = "恭喜你获得 +${model.rewardAmount}金币"
            val spanString = SpannableString(sequence)
            val textSpan = ForegroundColorSpan(Color.parseColor("#FF4242"))
            // The span starts after the six characters of "恭喜你获得 ", so for rewardAmount 50 the
            // text "+50金币" is drawn in #FF4242 and the prefix keeps its default color.
            spanString.setSpan(textSpan, "恭喜你获得 ".length, sequence.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            titleView?.setText(spanString)

            show()

        } else if (model.rewardNo == 10012) {
            // 新人红包已领取

            subTitleView?.visibility = View.VISIBLE

            titleView?.setText("你已领取过新人红包")

            show()

        } else if (model.rewardNo == 10009) {

            // For 10009 the server's rewardTips become the title, and the subtitle is shown.
            subTitleView?.visibility = View.VISIBLE

            titleView?.setText(model.rewardTips)

            show()

        } else {
            // 更多状态

            Toast.makeText(context, model.rewardTips, Toast.LENGTH_SHORT).show()
        }

        // The video is offered only when every ad field is usable. A response without an "ad"
        // object arrives with adRit 0 and an empty adTaskKey, so it gets the plain button.
        // rewardNo 10009 never gets the offer. For other unlisted codes only a toast appears, but
        // the button is still configured here.
        if (model.rewardNo != 10009 && model.showAd && model.adTaskKey.isNotEmpty() && model.adRit != 0 && model.adAmount > 0) {
            // 需要展示激励视频、存在有效task_key和rit

            confirmButton?.setText("看视频再领最高${model.adAmount}金币")

            RedPackageSDK.onEventV3("inspire_ad_again_show",
                JSONObject().apply {
                    put("task_name", "newbie_redpack")
                }
            )

        } else {

            // Replacing the listener from bindViews means a tap here neither starts a video nor
            // logs the click event.
            confirmButton?.setText("好的")

            confirmButton?.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Handles the video SDK's result for one launch; its rewarded flag keeps the coins from being
     * requested twice.
     */
    inner class RedDoneVideoAdCallback(private val extraJSON: JSONObject?): IExcitingVideoAdCallback {

        /**
         * Volatile, so a write from RewardMoneyCallback is visible to a later onSuccess on any
         * thread.
         */
        @Volatile
        private var rewarded = false

        fun setRewarded(rewarded: Boolean) {
            this.rewarded = rewarded
        }

        override fun onSuccess(requestReward: Boolean) {

            if (rewarded) {
                return
            }

            // When the SDK reports requestReward false, no reward-money request is made.
            if (!requestReward) {
                return
            }

            // rewardModel is non-null here because this callback is created only after
            // startRewardVideoAd has read it.
            RewardMoneyRequester.requestRewardMoney(rewardModel!!.adTaskKey, extraJSON, RewardMoneyCallback())
        }

        override fun onFailed(errorCode: Int, detailErrorCode: Int, errorMsg: String) {
            // Failures are only logged: the SDK's errorMsg goes under detail_error_msg, while
            // error_msg holds fixed text.
            val errInfoJsonObject = JSONObject()
            try {
                errInfoJsonObject.put("error_code", errorCode)
                errInfoJsonObject.put("error_msg", "start exciting video ad error")
                errInfoJsonObject.put("detail_error_cde", detailErrorCode)
                errInfoJsonObject.put("detail_error_msg", errorMsg)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            Log.e("RedDoneDialog", "start exciting video ad error, error info = $errInfoJsonObject")
        }

        inner class RewardMoneyCallback : RewardMoneyListener {

            override fun onRewardMoney(rewardMoney: RewardMoney) {
                // Once this is set, later onSuccess calls return early.
                setRewarded(true)
            }

            /**
             * An error leaves rewarded false, so a later onSuccess would request the coins again.
             */
            override fun onRewardError(errCode: Int, errMsg: String) {
            }
        }
    }
}
