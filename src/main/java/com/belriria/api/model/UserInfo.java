/*
 * Holds the home configuration with defaults that stand when a field is never set: empty URLs and
 * tips, update false, and a null tags list. fetchHomeConfig returns these untouched, with status
 * 1, when no reply arrives.
 */
package com.belriria.api.model;

import java.util.List;

 // 首页配置：启动图、摇一摇图、显示时长、更新提示与安装包地址及分类
public class UserInfo extends BaseResult {
    private String pictureUrl = "";
    /**
     * The display time is held as the String "2000", not a number, so callers must parse it
     * themselves before use.
     */
    private String showTime = "2000";
    /**
     * Defaults to false, so a failed fetch never signals that an update is available.
     */
    private boolean update = false;
    private String apkUrl = "";
    private String updateTips = "";
    private String shakePictureUrl = "";
    private List tags;

    public UserInfo() {
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    public void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public String getShakePictureUrl() {
        return shakePictureUrl;
    }

    public void setShakePictureUrl(String shakePictureUrl) {
        this.shakePictureUrl = shakePictureUrl;
    }
}
