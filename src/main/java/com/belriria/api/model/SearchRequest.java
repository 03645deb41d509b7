/*
 * setQuery keeps the FileParams and appends their JSON as the content, after setHeader has run.
 */
package com.belriria.api.model;

import com.belriria.net.model.FileParams;

 // 搜索请求：文件入参封装
public class SearchRequest extends RequestBase {
    private FileParams query;

    public void setQuery(FileParams query) {
        this.query = query;
        setContent(query.toJson());
    }
}
