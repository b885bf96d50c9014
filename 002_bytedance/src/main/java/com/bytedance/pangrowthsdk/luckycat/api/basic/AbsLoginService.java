/*
 * Default login hooks that a subclass overrides; until then both methods return false. Their
 * signatures match the two non-callback methods of IAccountService.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;

public abstract class AbsLoginService {
    /**
     * 宿主登录接口
     *
     * @param type
     * @param param
     * @return
     */
    public boolean login(Context context,PangrowthLoginType type, HashMap<String, Object> param) {
        return false;
    }


    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
