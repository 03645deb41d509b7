/*
 * Serializable wrapper for a raw parameter Map, which must itself be serializable for
 * serialization to succeed.
 */
package com.belriria.UI.model;

import java.io.Serializable;
import java.util.Map;

public class ParamBag implements Serializable {

    private Map params;

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }
}
