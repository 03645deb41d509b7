/*
 * Holds a file's code, name, id, download link, qrcode and extension as public fields, plus the
 * status.
 */
package com.belriria.api.model;

public class ArticleInfo extends BaseResult {
    public String code;
    public String fileName;
    public String fileId;
    public String downloadUrl;
    public String qrcode;
    public String fileExtension;

    public ArticleInfo() {
    }
}
