/*
 * Account contract with two logins and a result hook. One login takes string params and reports
 * through IRedLoginCallback. The other takes a login type and returns a boolean synchronously.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.login;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

public interface IAccountService {

    /**
     * 登录接口
     *
     * @param context
     * @param callback
     */
    void login(Context context, Map<String, String> params, IRedLoginCallback callback);




    /**
     * 宿主登录接口
     *
     * @param type
     * @param param
     * @return
     */
    boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> param);


    /**
     * Same signature as in AbsLoginService, whose default returns false.
     */
    boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data);
}
