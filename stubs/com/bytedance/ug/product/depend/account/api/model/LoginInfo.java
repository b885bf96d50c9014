// Stand-in for the reward SDK, which no registry serves: a successful login.
package com.bytedance.ug.product.depend.account.api.model;

public class LoginInfo {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
