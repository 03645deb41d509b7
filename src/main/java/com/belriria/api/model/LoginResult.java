/*
 * code starts at 0, and message and uid at null. fetchLogin returns exactly these defaults, with
 * status 1, when no reply arrives.
 */
package com.belriria.api.model;

 // 登录结果：包含结果代码、提示文字及用户 ID
public class LoginResult extends BaseResult {
    private int code = 0;
    private String message = null;
    private String uid = null;

    public LoginResult() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
