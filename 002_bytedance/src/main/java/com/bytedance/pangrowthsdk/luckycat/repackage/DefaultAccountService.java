/*
 * Fallback IAccountService that performs no login. The map-based login only writes an error log,
 * and the other two methods return false.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认登录实现
 */
public class DefaultAccountService implements IAccountService {

    private static final String TAG = DefaultAccountService.class.getSimpleName();

    @Override
    public void login(Context context, Map<String,String> params,IRedLoginCallback loginCallback) {
        // The callback is never invoked, so a caller waiting on it receives neither success nor
        // failure.
        LogUtils.error(TAG, "IAccountService 默认空实现 startLoginActivity()");
    }

    @Override
    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean login(Context context, PangrowthLoginType openPageType, HashMap<String, Object> props) {
        return false;
    }
}
