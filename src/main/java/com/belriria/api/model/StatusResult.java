package com.belriria.api.model;

 // 状态结果
public class StatusResult extends BaseResult {
    private boolean success = false;
    private String message = null;
    private int page = 0;
    private String nextCursor = null;
    private boolean refreshed = false;
    private String errorDetail = null;

    public StatusResult() {
    }

    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
