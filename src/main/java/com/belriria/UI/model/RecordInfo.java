/*
 * Serializable holder for an index, a count and six string fields, each set through a setter;
 * count and description have setters but no getters here.
 */
package com.belriria.UI.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure and it changes
 * when fields or methods change, making older serialized data unreadable.
 */
public class RecordInfo implements Serializable {

    /**
     * Starts at 0 like count; the string fields start null.
     */
    private int index;

    private String title;

    private int count;

    private String content;

    private String description;

    private String note;

    private String extra;

    private String path;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
