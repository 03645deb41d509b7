/*
 * A Serializable result that holds a public raw categories list beside the status.
 */
package com.belriria.api.model;

import java.io.Serializable;
import java.util.List;

public class CategoryResult extends BaseResult implements Serializable {
    public List categories;

    public CategoryResult() {
    }
}
