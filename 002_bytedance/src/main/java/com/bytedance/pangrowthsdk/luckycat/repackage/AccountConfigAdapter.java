/*
 * Adapts an IAccountService to the IAccountConfig interface. A login request arrives with a login
 * type and a source, is turned into a parameter map and passed to the wrapped service. The
 * service's success result is converted into a LoginInfo that carries the user id as a string. On
 * success the account is first applied to the RedPackageManager singleton and only then passed to
 * the caller's callback. Login state and user id are read from SdkGlobals rather than from the
 * wrapped service.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

import java.util.HashMap;
import java.util.Map;

/**
 * AccountService 与 IAccountConfig 的桥接类
 */
public class AccountConfigAdapter implements IAccountConfig {
    private Context context;
    private IAccountService accountService;

    /**
     * A null service is accepted; login then does nothing at all, and the caller's callback is
     * never invoked.
     */
    public AccountConfigAdapter(IAccountService accountService) {
        this.accountService = accountService;
    }

    @Override
    public void setAccountDepend(IAccountDepend iAccountDepend) {

    }

    /**
     * 触发登录，并传入登录参数
     *
     * @param activity 触发登录 activity
     * @param loginType 登录方式类型
     * @param enterFrom 登录来源
     * @param loginCallback 登录回调
     */
    @Override
    public void login(Activity activity, LoginType loginType, String enterFrom, final ILoginCallback loginCallback) {

        LogUtils.debug("LoginServiceAdapter", "login()：" + loginType);
        // The login type is only logged; only enterFrom reaches the service, under the key
        // enter_from.
        Map<String, String> params = new HashMap<>();
        params.put("enter_from", enterFrom);
        if(accountService != null) {
            // Without a caller callback the service gets null, so no account is converted or
            // applied to RedPackageManager on this path.
            if (loginCallback == null) {
                accountService.login(activity, params, null);
            } else {
                IRedLoginCallback redLoginCallback = new IRedLoginCallback() {
                    @Override
                    public void onSuccess(PangrowthAccount account) {
                        final LoginInfo loginInfo = new LoginInfo();
                        // The numeric id becomes its decimal string, e.g. 123 becomes "123".
                        loginInfo.setUserId(String.valueOf(account.getUserId()));
                        // The account is applied before the caller hears of success, so shared
                        // state is already updated when onSuccess runs.
                        RedPackageManager.getInstance().applyAccount(account);
                        loginCallback.onSuccess(loginInfo);
                    }

                    @Override
                    public void onFailed() {
                        // Failure carries a new, empty LoginError; the service's failure passes on
                        // no detail.
                        loginCallback.onFailed(new LoginError());
                    }
                };
                accountService.login(activity, params, redLoginCallback);
            }
        }
    }

    @Override
    public void startLoginActivity(Activity activity) {

    }

    @Override
    public void init(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public boolean isLogin() {
        // Login state comes from the user id stored in SdkGlobals, not from the account service.
        // getUserId returns that same id.
        boolean isLogin = SdkGlobals.hasUserId();
        LogUtils.debug("LoginServiceAdapter", "isLogin:" + isLogin);
        return isLogin;
    }

    @Override
    public long getUserId() {
        LogUtils.debug("LoginServiceAdapter", "getUserId:" + SdkGlobals.getUserId());
        return SdkGlobals.getUserId();
    }
}
