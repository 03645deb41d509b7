package com.belriria.api.model;

import java.io.Serializable;
import java.util.List;

import com.belriria.net.model.ListResult;

public class CategoryResult extends BaseResult implements Serializable {
    public List<ListResult> categories;

    public CategoryResult() {
    }
}
