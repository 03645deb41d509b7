package com.belriria.UI.datatype;

/**
 * 地区列表项信息
 */
public class RegionItem {
	public int id;
    public int iconRes;
    public String name;
    public int backgroundRes;
    
    /**
     * Argument order differs from field order: name comes before iconRes.
     */
    public RegionItem(int id, String name, int iconRes, int backgroundRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
        this.backgroundRes = backgroundRes;
    }
}
