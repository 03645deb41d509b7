package com.belriria.UI.datatype;

/**
 * 选中一个列表项后调用该接口
 *
 */
public interface OnSelectListener {
    /**
	 * 获取所选的索引index,value
	 * @param index 索引
	 * @param value 值
	 */
	void onSelected(int index, String value);
}
