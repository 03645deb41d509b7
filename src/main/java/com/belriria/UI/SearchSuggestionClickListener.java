/*
 * When a suggested keyword is tapped, this copies its text into the search box, hides the
 * suggestion cloud and its more button, and runs the search.
 */
package com.belriria.UI;

import android.view.View;
import android.widget.TextView;

/**
 * 选择一个建议
 */
class SearchSuggestionClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchSuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes this listener is set only on TextView keywords.
        TextView tvKeyword = (TextView) view;
        String keyword = tvKeyword.getText().toString();
        activity.searchEditText.setText(keyword);
        activity.moreKeywordButton.setVisibility(View.GONE);
        activity.keywordsFlow.setVisibility(View.GONE);
        activity.search();
    }
}
