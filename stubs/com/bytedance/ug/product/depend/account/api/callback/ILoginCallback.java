// Stand-in for the reward SDK, which no registry serves: the result of a login.
package com.bytedance.ug.product.depend.account.api.callback;

import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;

public interface ILoginCallback {

    void onSuccess(LoginInfo info);

    void onFailed(LoginError error);
}
