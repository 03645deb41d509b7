/*
 * Holds the reply for the send and register calls. success defaults to false, and ApiClient
 * overwrites it after every send: false for the email calls, true for sendFileToUser. Status, not
 * success, therefore tells failure apart. code starts at 0, and uid and resultText at null.
 */
package com.belriria.api.model;

 // 状态结果
public class StatusResult extends BaseResult {
    private boolean success = false;
    private String uid = null;
    private int code = 0;
    private String resultText = null;
    private boolean refreshed = false;
    private String password = null;

    public StatusResult() {
    }

    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
