/*
 * Like IPangrowthLoginCallback, but here a failure carries no code or reason.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.login;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;

public interface IRedLoginCallback {
    void onSuccess(PangrowthAccount account);
    void onFailed();
}
