/*
 * Wraps one ListWrapper beside the status; all four ApiClient file-list calls return this type.
 */
package com.belriria.api.model;

import com.belriria.net.model.ListWrapper;

public class ItemResult extends BaseResult {
    private ListWrapper item;

    public ItemResult() {
    }

    public ListWrapper getItem() {
        return item;
    }

    public void setItem(ListWrapper item) {
        this.item = item;
    }
}
