/*
 * Holds one shared mutable value, a screen width in pixels, that reads 0 until assigned.
 */
package com.belriria.util;

/**
 * 全局静态值：屏幕宽度（像素），由启动画面写入
 */
public class Counter {
    public static int screenWidth = 0;
}
