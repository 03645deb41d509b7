/*
 * Plain mutable pair of a name and an integer count, with a getter and setter for each; count
 * defaults to 0.
 */
package com.belriria.UI.model;

public class NamedCount {

    private String name;

    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
