/*
 * A plain get/set bean with no validation; every setter stores its argument as given. college
 * starts false, so a fresh instance counts as not a college until setCollege(true) is called.
 */
package com.belriria.api.model;

// 学校或学院：代码、名称、图标及是否为学院
public class Credentials {
    private String code;
    private String name;
    private String icon;
    private boolean college = false;

    public Credentials() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isCollege() {
        return college;
    }

    public void setCollege(boolean college) {
        this.college = college;
    }
}
