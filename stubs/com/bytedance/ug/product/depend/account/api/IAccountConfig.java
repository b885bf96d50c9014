// Stand-in for the reward SDK, which no registry serves: the host's account bridge.
package com.bytedance.ug.product.depend.account.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

public interface IAccountConfig {

    void setAccountDepend(IAccountDepend accountDepend);

    void login(Activity activity, LoginType loginType, String enterFrom, ILoginCallback callback);

    void startLoginActivity(Activity activity);

    void init(Context context);

    boolean isLogin();

    long getUserId();
}
