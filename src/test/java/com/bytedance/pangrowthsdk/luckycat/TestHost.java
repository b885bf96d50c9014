package com.bytedance.pangrowthsdk.luckycat;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.ITTWebviewV2;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IWebviewConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The host app's part for part 002's tests: its custom func, account service and debug settings.
 * The SDK keeps its state for the whole run, so it is initialised once.
 */
public class TestHost {

    public static final Map<String, Object> DEBUG_SETTINGS = new HashMap<>();
    public static final AbsRedPackageCustomFunc FUNC = new AbsRedPackageCustomFunc() {
    };
    public static long loginUserId = 1001;

    public static final IAccountService ACCOUNT_SERVICE = new IAccountService() {
        @Override
        public void login(Context context, Map<String, String> params, IRedLoginCallback callback) {
            if (callback != null) {
                callback.onSuccess(new PangrowthAccount(loginUserId, true, "session", false));
            }
        }

        @Override
        public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> param) {
            return false;
        }

        @Override
        public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    };

    public static synchronized void initRedPackage() {
        if (RedPackageSDK.getConfig() != null) {
            return;
        }
        RedPackageSDK.init(RuntimeEnvironment.getApplication(), new RedPackageConfig.Builder()
                .appId("1234")
                .isDebug(true)
                .debugSettings(DEBUG_SETTINGS)
                .redPackageFunction(FUNC)
                .accountService(ACCOUNT_SERVICE)
                .setWebviewConfig(new IWebviewConfig() {
                    @Override
                    public ITTWebviewV2 isTTwebview() {
                        return () -> false;
                    }

                    @Override
                    public boolean isNeedPrecreate() {
                        return false;
                    }
                })
                .build());
    }
}
