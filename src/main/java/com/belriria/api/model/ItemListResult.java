/*
 * Holds a raw items list beside the status; fetchSearchTags leaves it null when no reply arrives.
 */
package com.belriria.api.model;

import java.util.List;

 // 配置项列表结果：包含配置项（Item）列表
public class ItemListResult extends BaseResult {
    private List items;

    public ItemListResult() {
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
