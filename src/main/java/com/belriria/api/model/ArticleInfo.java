package com.belriria.api.model;

public class ArticleInfo extends BaseResult {
    public String title;
    public String cover;
    public String author;
    public String summary;
    public String publishedDate;
    public String link;

    public ArticleInfo() {
    }
}
