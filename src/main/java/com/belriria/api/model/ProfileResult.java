/*
 * Wraps a single DetailInfo beside the status; it stays null when fetchFileDetail gets no reply,
 * so check status first.
 */
package com.belriria.api.model;

import com.belriria.net.model.DetailInfo;

 // 详情结果：包含详情信息
public class ProfileResult extends BaseResult {
    private DetailInfo profile;

    public ProfileResult() {
    }

    public DetailInfo getProfile() {
        return profile;
    }

    public void setProfile(DetailInfo profile) {
        this.profile = profile;
    }
}
