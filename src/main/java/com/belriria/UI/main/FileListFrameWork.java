/*
 * GestureComponents subclass that adds only the XML-inflation constructor, so it keeps the
 * parent's page-swipe handling unchanged.
 */
package com.belriria.UI.main;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文件列表界面，沿用GestureComponents的左右滑动切换
 */
public class FileListFrameWork extends GestureComponents {

	public FileListFrameWork(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
