/*
 * Adds nothing to RequestBase, so toJson writes content 0 unless setContent is called.
 */
package com.belriria.api.model;

public class BareRequest extends RequestBase {
    public BareRequest() {
    }
}
