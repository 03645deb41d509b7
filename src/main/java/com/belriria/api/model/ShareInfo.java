package com.belriria.api.model;

public class ShareInfo extends BaseResult {
    public String shareTitle;
    public String shareUrl;

    public ShareInfo() {
    }
}
