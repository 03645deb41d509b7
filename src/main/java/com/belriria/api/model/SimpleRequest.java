/*
 * Appends the DeviceParams JSON as the content without keeping the params object.
 */
package com.belriria.api.model;

import com.belriria.net.model.DeviceParams;

 // 简单请求：设备入参封装
public class SimpleRequest extends RequestBase {
    public void setQuery(DeviceParams query) {
        setContent(query.toJson());
    }
}
