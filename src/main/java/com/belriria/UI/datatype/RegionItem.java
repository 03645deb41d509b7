package com.belriria.UI.datatype;

/**
 * 地区列表项信息
 */
public class RegionItem {
	public int id;
    public int sortOrder;
    public String name;
    public int level;
    
    /**
     * Argument order differs from field order: name comes before sortOrder.
     */
    public RegionItem(int id, String name, int sortOrder, int level) {
        this.id = id;
        this.sortOrder = sortOrder;
        this.name = name;
        this.level = level;
    }
}
