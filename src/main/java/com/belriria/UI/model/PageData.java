/*
 * Mutable holder for a page count, ten string fields and a raw pages List, with no logic beyond
 * accessors. Every string starts as an empty string, so a getter returns "" rather than null until
 * a setter stores something else, including null.
 */
package com.belriria.UI.model;

import java.util.List;

public class PageData {

    /**
     * Only a setter exposes it; the value is stored as given and not checked against pages.
     */
    private int pageCount;

    private String title = "";

    private String summary = "";

    private String coverPath = "";

    private String subtitle = "";

    private String author = "";

    private String publishDate = "";

    private String language = "";

    private String publisher = "";

    private String isbn = "";

    private String edition = "";

    /**
     * Null until setPages runs; elements are untyped, so callers cast what they read.
     */
    private List pages;

    public void setPageCount(int count) {
        this.pageCount = count;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public List getPages() {
        return pages;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getPages.
     */
    public void setPages(List pages) {
        this.pages = pages;
    }


    /**
     * Like setSubtitle, this has no matching getter here.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }
}
