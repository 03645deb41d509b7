package com.belriria.api.model;

 // 登录结果：包含用户 ID、会话令牌及昵称
public class LoginResult extends BaseResult {
    private int userId = 0;
    private String token = null;
    private String nickname = null;

    public LoginResult() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
