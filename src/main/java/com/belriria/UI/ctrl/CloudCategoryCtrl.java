/*
 * Starts background loads for the category screen, one new thread per call: loadCategory caches
 * the category list, and loadCategoryPage sends one category's files to the listener given to
 * setListener.
 */
package com.belriria.UI.ctrl;

import com.belriria.net.factory.RequestFactory;

/**
 * 分类的控制类
 * 
 */
public class CloudCategoryCtrl implements CategoryService {

	CategoryCallback listener;

	/**
	 * Starts null; ItemListTask creates it on first use and keeps it here for later loads.
	 */
	RequestFactory parser;

	@Override
	public void setListener(CategoryCallback listener) {
		this.listener = listener;
	}

	public void loadCategory(String uid) {
		Thread load = new Thread(new CategoryLoadTask(this, uid));
		load.start();
	}

	@Override
	public void loadCategoryPage(String uid, String categoryId) {
		Thread load = new Thread(new ItemListTask(this, uid, categoryId));
		load.start();
	}

}
