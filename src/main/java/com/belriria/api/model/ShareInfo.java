/*
 * Holds public profile and credit strings beside the status; both are null when no reply arrives.
 */
package com.belriria.api.model;

public class ShareInfo extends BaseResult {
    public String profile;
    public String credit;

    public ShareInfo() {
    }
}
