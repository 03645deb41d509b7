/*
 * Refilters the school list on every text change, using the whole text of the search box rather
 * than the changed range.
 */
package com.belriria.UI;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框输入变化事件
 */
class SchoolSearchTextWatcher implements TextWatcher {

    final SchoolSelectActivity activity;

    SchoolSearchTextWatcher(SchoolSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterSchools(activity.searchInput.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
