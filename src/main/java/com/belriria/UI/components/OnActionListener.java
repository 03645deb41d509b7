/*
 * A no-argument callback fired when an action is triggered.
 */
package com.belriria.UI.components;

/**
 * 触发事件的回调接口
 */
public interface OnActionListener {
    public void onAction();
}
