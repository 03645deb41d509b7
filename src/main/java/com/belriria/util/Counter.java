package com.belriria.util;

/**
 * 全局静态计数值
 */
public class Counter {
    public static int count = 0;
}
