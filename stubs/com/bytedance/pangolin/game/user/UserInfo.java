// Stand-in for the mini-game SDK, which no registry serves: the user it plays as.
package com.bytedance.pangolin.game.user;

public class UserInfo {
    public String avatarUrl;
    public boolean isLogin;
    public String nickName;
    public String userId;
    public String sessionId;
}
