/*
 * setQuery keeps the LoginParams and appends their JSON as the content, after setHeader has run.
 */
package com.belriria.api.model;

import com.belriria.net.model.LoginParams;

 // 会话请求：登录入参封装
public class SessionRequest extends RequestBase {
    private LoginParams query;

    public void setQuery(LoginParams query) {
        this.query = query;
        setContent(query.toJson());
    }
}
