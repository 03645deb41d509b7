package com.belriria.api.model;

import java.util.List;

 // 附近结果：包含列表及数量
public class NearbyResult extends BaseResult {
    private List shops;
    private int count;

    public NearbyResult() {
    }

    public List getShops() {
        return shops;
    }

    public void setShops(List shops) {
        this.shops = shops;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
