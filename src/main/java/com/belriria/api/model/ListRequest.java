/*
 * setQuery keeps the PasswordParams and appends their JSON as the content, so it must follow
 * setHeader.
 */
package com.belriria.api.model;

import com.belriria.net.model.PasswordParams;

 // 列表请求：密码入参封装
public class ListRequest extends RequestBase {
    private PasswordParams query;

    public void setQuery(PasswordParams query) {
        this.query = query;
        setContent(this.query.toJson());
    }
}
