/*
 * Holds a raw List of banners beside the status; it stays null when fetchThanks gets no reply.
 */
package com.belriria.api.model;

import java.util.List;

 // 横幅列表结果
public class BannerResult extends BaseResult {
    private List banners;

    public BannerResult() {
    }

    public List getBanners() {
        return banners;
    }

    public void setBanners(List banners) {
        this.banners = banners;
    }
}
