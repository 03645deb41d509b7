/*
 * Gives each outcome the int stored in BaseResult.status; callers compare through getCode.
 */
package com.belriria.api.model;

// 结果代码：标识响应的成功、网络错误等状态
public enum ResultCode {
    SUCC(0),
    NET_ERRIR(1),
    FAIL(2);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
