/*
 * Login outcome callback: an account on success, a code plus reason on failure.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;

public interface IPangrowthLoginCallback {
    void onSuccess(PangrowthAccount account);
    void onFail(int code, String reason);
}
