/*
 * A Serializable result whose public raw sections and entries lists are null until filled.
 */
package com.belriria.api.model;

import java.io.Serializable;
import java.util.List;

 // 目录结果：包含分区及条目两个列表
public class CatalogResult extends BaseResult implements Serializable {
    public List sections;
    public List entries;

    public CatalogResult() {
    }
}
