/*
 * Holds a raw groups list and an int code beside the status; with no reply they stay null and 0.
 */
package com.belriria.api.model;

import java.util.List;

 // 附近学校结果：按省分组的学校列表及代码
public class NearbyResult extends BaseResult {
    private List groups;
    private int code;

    public NearbyResult() {
    }

    public List getGroups() {
        return groups;
    }

    public void setGroups(List groups) {
        this.groups = groups;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
