/*
 * Search screen: search() sends the typed query to SearchCtrl, a KeywordsFlow shows suggested
 * keywords eight at a time, and results appear in a ListView placed inside FileListFrameWork. The
 * controller is created in onUIReady from the stored school code and reports through
 * SearchDataListener. Clicks, scrolls and messages go to helper objects built with this activity,
 * such as SearchButtonListener and SearchHandler. keywordIndex carries over between showKeywords
 * calls, so each refresh continues from where the last page stopped.
 */
package com.belriria.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belriria.UI.components.ItemListAdapter;
import com.belriria.UI.components.KeywordsFlow;
import com.belriria.UI.main.BaseActivity;
import com.belriria.UI.main.FileListFrameWork;
import com.belriria.UI.main.TopBar;
import com.belriria.UI.model.NamedCount;
import com.belriria.log.Logger;
import com.belriria.app1.R;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

import java.util.List;

public class SearchActivity extends BaseActivity {
    private TopBar topBar;
    EditText searchEditText;
    private Button searchButton;
    KeywordsFlow keywordsFlow;
    Button moreKeywordButton;
    /**
     * Start of the next keyword page; it keeps its value between showKeywords calls and wraps to 0
     * once it passes the end of the list.
     */
    private int keywordIndex = 0;
    private FileListFrameWork fileListFramework;

    private ItemListAdapter  resultAdapter;

    com.belriria.UI.ctrl.SearchCtrl searchManager;
    /**
     * showKeywords casts each element to NamedCount; this class never assigns the field itself.
     */
    List keywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTopBar and initViews, because both look up views in
        // it.
        setContentView(R.layout.layout_search);
        initTopBar();
        initViews();
    }

    /**
     * Field initializers run before onCreate, so this listener and keywordClickListener already
     * exist when initViews attaches them.
     */
    View.OnClickListener searchClickListener = new SearchButtonListener(this);

    @Override
    protected void onUIReady() {
        super.onUIReady();
        // The school code is stored as a string and defaults to 1; a stored value that is not a
        // decimal integer makes Integer.valueOf throw NumberFormatException.
        int schoolCode = Integer.valueOf(SettingStore.getInstance().getString(SettingKey.SCHOOL_CODE, "1"));
        searchManager = new com.belriria.UI.ctrl.SearchCtrl(schoolCode);
        searchManager.setCallback(new SearchDataListener(this));
        searchManager.loadTips();
    }

    Handler handler = new SearchHandler(this);

    /** 显示TopBar */
    private void initTopBar() {
        if (topBar == null) {
            topBar = (TopBar) findViewById(R.id.search_top_bar);
        }
        topBar.setTitleText(getString(R.string.str_tab_search));
        topBar.setLeftButton(true, new SearchCloseListener(this), R.drawable.g_back);
    }

    View.OnClickListener keywordClickListener = new SearchSuggestionClickListener(this);

    private void initViews() {
        // 搜索输入框
        searchEditText = (EditText) findViewById(R.id.editText_serch_file);
        // 搜索按钮
        searchButton = (Button) findViewById(R.id.button_search_file);
        searchButton.setOnClickListener(searchClickListener);
        // 热门搜索关键词
        keywordsFlow = (KeywordsFlow) findViewById(R.id.frameLayout_keywordsflow);
        keywordsFlow.setDuration(800l);
        keywordsFlow.setOnItemClickListener(keywordClickListener);
        // While keywords is null this call does nothing, so the flow starts with no keywords.
        showKeywords(keywordsFlow, keywords);
        keywordsFlow.showWithAnimation(1);
        // 换一组关键字
        moreKeywordButton = (Button) findViewById(R.id.button_search_more_keyword);
        moreKeywordButton.setOnClickListener(new SearchMoreKeywordsListener(this));
        // 查询列表
        fileListFramework = (FileListFrameWork) findViewById(R.id.filelist_framework_search);

        resultAdapter = new ItemListAdapter(this);
        ListView listview = new ListView(this);
        listview.setDivider(this.getResources().getDrawable(R.drawable.g_listview_div));
        fileListFramework.addView(listview);
        resultAdapter.setListener(new SearchCallbackListener(this));
        listview.setAdapter(resultAdapter);
        // The adapter starts in its refreshing state; showResults clears this flag, along with
        // loading-more, when a result list arrives.
        resultAdapter.setRefreshing(true);
        listview.setOnScrollListener(new SearchScrollListener(this));
    }

    final void startContentActivity(int id, String downloadUrl, String previewUrl, String fileName, String fileType) {

        Intent intent = new Intent();
        intent.setClass(SearchActivity.this, ContentActivity.class);
        intent.putExtra("IntentExtra_File_id", id);
        intent.putExtra("IntentExtra_File_downloadUrl", downloadUrl);
        intent.putExtra("IntentExtra_File_PreviewUrl", previewUrl);
        intent.putExtra("IntentExtra_File_Name", fileName);
        intent.putExtra("IntentExtra_File_Type", fileType);
        startActivity(intent);
    }

    final void search() {
        String keyword = searchEditText.getText().toString();
        // An empty query is ignored; otherwise the more-keywords button is hidden and the
        // controller runs the search.
        if (!TextUtils.isEmpty(keyword)) {
            moreKeywordButton.setVisibility(View.GONE);
            searchManager.search(keyword);
        }
    }

    final void showResults(List list) {
        // The result area is made visible even when list is null; a null list or adapter leaves
        // the current items and flags unchanged.
        fileListFramework.setVisibility(View.VISIBLE);
        if (resultAdapter == null || list == null) {
            return;
        }
        resultAdapter.setRefreshing(false);
        resultAdapter.setLoadingMore(false);
        resultAdapter.setItems(list);
        resultAdapter.notifyDataSetChanged();
    }

    final void showKeywords(KeywordsFlow keywordsFlows, List keyWords) {
        if (keyWords != null) {
            try {
                moreKeywordButton.setVisibility(View.VISIBLE);
                keywordsFlows.setVisibility(View.VISIBLE);
                keywordsFlows.clearKeywords();
                // 防止越界
                if (keywordIndex > keyWords.size() - 1) {
                    keywordIndex = 0;
                }
                // 展示关键词
                int end = keywordIndex + 8;
                while (keywordIndex < end && keywordIndex < keyWords.size()) {
                    NamedCount key = (NamedCount) keyWords.get(keywordIndex);
                    Logger.info("TEST", "index = " + keywordIndex + " key = " + key);
                    keywordsFlows.addKeyword(key.getName(), key.getCount());
                    keywordIndex++;
                }
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * Shows the next page from the current keywordIndex with animation, and brings back the
     * more-keywords button that search() hid.
     */
    final void refreshKeywords() {
        showKeywords(keywordsFlow, keywords);
        keywordsFlow.showWithAnimation(1);
        moreKeywordButton.setVisibility(View.VISIBLE);
    }

}
