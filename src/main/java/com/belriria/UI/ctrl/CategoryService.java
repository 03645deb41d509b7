package com.belriria.UI.ctrl;

/**
 * 分类模块功能控制类
 * 
 */
public interface CategoryService {

	/**
	 * 设置接口对象<br>
	 * <p>
	 * 该方法要<交给UI层去实现><回调接口>，<增加数据中转功能>。<br>
	 * 回调接口作用是，将<请求到的数据>回传给<UI层>，UI层回调接口实现，在这里交给<控制类><保存>，控制类通过
	 * <回调接口>在加载完数据后将操作交回UI层。
	 * <p>
	 * <p>
	 * 
	 * @param listener
	 *            UI层回调接口实现
	 */
	void setListener(CategoryCallback listener);

	/**
	 * 在分类模块点击某一分类后显示结果的控制类接口
	 * 
	 * @param uid
	 *            用户uid
	 * @param categoryId
	 *            分类id
	 */
	void loadCategoryPage(String uid, String categoryId);

}
