/*
 * An immutable value holding a host user's id, login flag, session id and new-user flag. All four
 * are set in the constructor and only read afterwards.
 */
package com.bytedance.pangrowthsdk.luckycat.api.mode;

/**
 * The host's account, handed to updateAccount and to the login callbacks.
 */
public class PangrowthAccount {

    private final long userId;
    private final boolean isLogin;
    private final String sessionId;
    private final boolean isNewUser;

    public PangrowthAccount(long userId, boolean isLogin, String sessionId, boolean isNewUser) {
        this.userId = userId;
        this.isLogin = isLogin;
        this.sessionId = sessionId;
        this.isNewUser = isNewUser;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    @Override
    public String toString() {
        // sessionId is left out of the string, so logging the account does not print it.
        return "PangrowthAccount{userId=" + userId + ", isLogin=" + isLogin + ", isNewUser=" + isNewUser + "}";
    }
}
