/*
 * Builds request JSON by appending to one StringBuilder in call order, so setHeader must run first
 * and once to open the object, and content is appended once to close it. toJson writes content 0
 * if none was set, and header values go in unquoted: kind 5, flags 0 and version 1 with no content
 * give {"header":{"cmd":5,"datatype":0,"version":1},"content":0}.
 */
package com.belriria.api.model;

import com.belriria.net.model.RequestHeader;

public class RequestBase {
    private RequestHeader header;
    private StringBuilder builder = null;
    private boolean contentWritten = false;

    public RequestBase() {
        builder = new StringBuilder();
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
        builder.append("{\"header\":");
        builder.append("{\"cmd\":" + header.getKind() + ",");
        builder.append("\"datatype\":" + header.getFlags() + ",");
        builder.append("\"version\":" + header.getVersion() + "},");
    }

    public void setContent(String payload) {
        writeContent(payload);
    }

    private void writeContent(String payload) {
        contentWritten = true;
        builder.append("\"content\":");
        builder.append(payload);
        builder.append("}");
    }

    public String toJson() {
        String result = null;
        if (!contentWritten) {
            writeContent("0");
        }
        if (builder != null && builder.length() != 0) {
            result = builder.toString();
        }
        return result;
    }
}
