/*
 * setQuery keeps the LocationParams and appends their JSON as the content; call it after
 * setHeader.
 */
package com.belriria.api.model;

import com.belriria.net.model.LocationParams;

 // 更新请求：位置入参封装
public class UpdateRequest extends RequestBase {
    private LocationParams query;

    public void setQuery(LocationParams query) {
        this.query = query;
        setContent(query.toJson());
    }
}
