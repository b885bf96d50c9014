// Stand-in for the reward SDK, which no registry serves: an answer of the host's network config.
package com.bytedance.ug.sdk.luckycat.api.model;

public class NetResponse {

    public static final NetResponse DEFAULT = new NetResponse(false, -1, "", "");

    private final boolean success;
    private final int code;
    private final String msg;
    private final String body;

    public NetResponse(boolean success, int code, String msg, String body) {
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.body = body;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getBody() {
        return body;
    }
}
