/*
 * Supplies the host side the tests share: a builder holding a complete, valid config, plus the red
 * package func and account service that this config installs. FUNC adds a tagged string to
 * funcCalls for each call it gets, and the video init listener adds each result to dpInitResults.
 * Both lists and interceptPendantClick are static, so a test that reads them resets or indexes
 * them itself. Tests derive bad or altered configs by calling one more builder setter on config().
 */
package com.bytedance.pangrowthsdk;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;
import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A host app's part for part 001's tests: its configs, its red package func (which notes each call
 * in funcCalls) and account service.
 */
public class PangrowthHost {

    public static final List<Boolean> dpInitResults = new ArrayList<>();
    public static final List<String> funcCalls = new ArrayList<>();
    /**
     * Read by the pendant listener at click time; HostHooksTest sets it to choose whether the SDK
     * shows its own tip.
     */
    public static boolean interceptPendantClick;

    public static final AbsExcitingAdEventCallback AD_CALLBACK = new AbsExcitingAdEventCallback() {
    };

    public static final AbsRedPackageFunc FUNC = new AbsRedPackageFunc() {
        @Override
        public IPangrowthPendantClickListener pendantClickListenerProvider() {
            // A new listener is made per call, but each one reads the static flag when clicked, so
            // a change to the flag takes effect on the next click.
            return (context, status) -> {
                funcCalls.add("pendant");
                return interceptPendantClick;
            };
        }

        @Override
        public boolean openSchema(Context context, String url) {
            funcCalls.add("schema:" + url);
            // HostHooksTest asserts this true as the value openSchema gives back.
            return true;
        }

        @Override
        public void clickDPButton(Context context, DpSDKClickType dpType) {
            funcCalls.add("dp:" + dpType);
        }

        @Override
        public void clickMicroAppButton(Context context, String source) {
            funcCalls.add("microapp:" + source);
        }
    };

    public static final IAccountService ACCOUNT_SERVICE = new IAccountService() {
        @Override
        public void login(Context context, Map<String, String> params, IRedLoginCallback callback) {
            // Login succeeds at once as user 2002 with session "session", which RedPacketFlowTest
            // reads back after the open click.
            callback.onSuccess(new PangrowthAccount(2002, true, "session", true));
        }

        @Override
        public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> param) {
            // The same service is the game login service, and PangrowthInitTest expects this
            // overload to return true.
            return true;
        }

        @Override
        public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    };

    public static PangrowthConfig.Builder config() {
        // appId 5678 reaches the APM header and the red and game configs, and video_config.json
        // becomes the video SDK's app key. PangrowthInitTest checks the game fields one by one.
        return new PangrowthConfig.Builder()
                .appId("5678")
                .debug(true)
                .adVideoEventCallback(AD_CALLBACK)
                .redConfig(new RedConfig.Builder().redPackageFunction(FUNC).accountService(ACCOUNT_SERVICE).build())
                .videoConfig(new VideoConfig.Builder().configName("video_config.json")
                        .initListener(dpInitResults::add).build())
                .gameConfig(new GameConfig.Builder()
                        .channel("test_channel").excitingVideoId("901").siteId("site").hostAppName("host")
                        .versionCode(1).versionName("1.0").fileProviderAuthority("com.host.fileprovider")
                        .abstractGameProvider(new AbstractGameProvider() {
                        })
                        .gameLoginService(ACCOUNT_SERVICE).build());
    }
}
