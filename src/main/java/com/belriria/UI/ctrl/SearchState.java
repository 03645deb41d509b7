/*
 * A single shared instance holding two stacks of path strings, history and recentItems; mode
 * chooses which stack push, pop, peek and hasHistory act on. Mode 2 has no stack: push does
 * nothing, pop and hasHistory return true, and peek returns a fixed label.
 */
package com.belriria.UI.ctrl;

import com.belriria.util.SettingStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索模块状态类。<br>
 * <p>
 * 它按当前模式维持状态路径列表。
 * 
 * 
 */
public class SearchState {

	public List history;

	public List recentItems;

	/*
	 * 当前模式：0 操作 history 路径，1 操作 recentItems 路径，2 没有路径列表
	 */
	public int mode = 0;

	/**
	 * reset clears this reference, so the next getInstance builds a new empty state in mode 0;
	 * code still holding the old object keeps using it.
	 */
	private static SearchState instance;

	/**
	 * 私有构造方法，初始化
	 */
	private SearchState() {

	}

	/**
	 * 获取单例对象。
	 * 
	 * @return 返回一个SearchState对象，该只有一个对象，不会有多个对象存在。
	 */
	public static SearchState getInstance() {
		if (instance == null) {
			// The check is repeated inside the lock so that two threads that both pass the first
			// check create only one instance.
			synchronized (SettingStore.class) {
				if (instance == null) {
					instance = new SearchState();
				}
			}
		}

		return instance;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 向当前状态路径中加入一个状态
	 * 
	 * @param path
	 */
	public void push(String path) {
		switch (mode) {
		case 0:
			// Each stack is created on its first push, so both start null and the read methods
			// check for null.
			if (history == null) {
				history = new ArrayList();
			}
			history.add(path);
			break;

		case 1:
			if (recentItems == null) {
				recentItems = new ArrayList();
			}
			recentItems.add(path);
			break;

		default:
			break;

		}
	}

	/**
	 * 退回到当前路径的上一状态
	 * 
	 * @return
	 */
	public boolean pop() {
		switch (mode) {
		case 0:
			if (history != null && history.size() > 0) {
				history.remove(history.size() - 1);
			} else {
				// 当前搜索历史为空
				return false;
			}
			break;

		case 1:
			if (recentItems != null && recentItems.size() > 0) {
				recentItems.remove(recentItems.size() - 1);
			} else {
				// 当前搜索结果为空
				return false;
			}
			break;

		case 2:
			break;

		default:
			// Any mode other than 0, 1 or 2 reports that nothing was removed.
			return false;

		}

		return true;
	}

	/**
	 * 获取当前状态路径的顶部
	 * 
	 * @return
	 */
	public String peek() {
		String top = null;
		switch (mode) {
		case 0:
			if (history != null && history.size() > 0) {
				top = (String) history.get(history.size() - 1);
			}
			break;

		case 1:
			if (recentItems != null && recentItems.size() > 0) {
				top = (String) recentItems.get(recentItems.size() - 1);
			}
			break;

		case 2:
			top = "搜索";
			break;
			
		default:
			break;

		}

		return top;
	}

	/**
	 * 返回当前状态路径是否有历史状态
	 * 
	 * @return 是否有历史状态
	 */
	public boolean hasHistory() {

		switch (mode) {
		case 0:
			if (history != null && history.size() > 0) {
				return true;
			}
			break;

		case 1:
			if (recentItems != null && recentItems.size() > 0) {
				return true;
			}
			break;

		case 2:
			return true;
			
		default:
			break;

		}

		return false;
	}

	/**
	 * 重置单例对象，释放内存。
	 */
	public void reset() {
		instance = null;
	}
}
