/*
 * A new result has status 0, which equals SUCC's code, until setStatus changes it.
 */
package com.belriria.api.model;

// 基础结果：各响应共有的状态码
public class BaseResult {
    private int status;

    public BaseResult() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
