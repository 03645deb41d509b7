/*
 * Stores a string key and value, both null until set, alongside an int count that starts at 0.
 */
package com.belriria.UI.model;

public class KeyValue {

    private String key = null;

    private String value = null;

    private int count = 0;

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
