/*
 * Holds one process-wide Options instance in a static field, null until assigned.
 */
package com.belriria.UI.model;

/**
 * 配置持有者
 */
public class ConfigHolder {

    public static Options settings = null;

}
