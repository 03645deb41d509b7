/*
 * setQuery keeps the FileCodeParams and appends their JSON as the content, so it must follow
 * setHeader.
 */
package com.belriria.api.model;

import com.belriria.net.model.FileCodeParams;

 // 详情请求：文件代码入参封装
public class DetailRequest extends RequestBase {
    private FileCodeParams query;

    public void setQuery(FileCodeParams query) {
        this.query = query;
        setContent(query.toJson());
    }
}
