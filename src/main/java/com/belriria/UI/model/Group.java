/*
 * Mutable holder pairing a name with a raw List of items; both start null and are set through
 * plain accessors.
 */
package com.belriria.UI.model;

import java.util.List;

public class Group {

    private String name;


    private List items;

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
