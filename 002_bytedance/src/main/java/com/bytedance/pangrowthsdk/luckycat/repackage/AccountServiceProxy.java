/*
 * Forwards the map-based login call to a wrapped IAccountService, logging whether the context is
 * null first. The other two login-related methods do not reach the delegate and always return
 * false.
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
 * 登录接口代理类
 */
public class AccountServiceProxy implements IAccountService {

    private final IAccountService delegate;

    public AccountServiceProxy(IAccountService service){
        this.delegate = service;
    }
    @Override
    public void login(Context context, Map<String,String> params,IRedLoginCallback loginCallback) {
        // The logged flag is true when the context is null.
        LogUtils.debug("LoginServiceProxy", "login::mContext:" + (context == null));
        // With a null delegate login is a no-op and the callback is never invoked.
        if (delegate != null) {
            delegate.login(context,params,loginCallback);
        }
    }

    @Override
    public boolean login(Context context, PangrowthLoginType openPageType, HashMap<String, Object> props) {
        return false;
    }
    @Override
    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
