/*
 * School picker. It loads school groups in the background, shows them in an expandable list and
 * filters them by search text. onUIReady calls loadLocation, which checks the network and then
 * starts SchoolLocationTask. downloadSchoolIcon, loadCollegeList and loadCloudCategories start
 * SchoolIconDownloadTask, SchoolCategoryTask and SchoolCacheTask the same way, each on a new
 * thread with this activity. Text changes in the search box go to a SchoolSearchTextWatcher, and
 * filterSchools rebuilds the adapter's groups from schools for a key. jumpToMainActivity opens the
 * main page and closes this one.
 */
package com.belriria.UI;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.belriria.UI.components.LoadingView;
import com.belriria.UI.components.RegionListAdapter;
import com.belriria.UI.main.BaseActivity;
import com.belriria.UI.main.MainUiActivity2;
import com.belriria.UI.main.TopBar;
import com.belriria.UI.model.Group;
import com.belriria.app1.R;
import com.belriria.api.model.Credentials;
import com.belriria.log.Logger;
import com.belriria.util.AppHelper;
import com.belriria.util.DialogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***************************************************************
 * class name : SchoolSelectActivity
 * 描述    : 学校选择
 ***************************************************************
 */
public class SchoolSelectActivity extends BaseActivity
{
    final static String TAG = null;

    Context context = null;

    /** 可扩展列表 学校列表 */
    ExpandableListView schoolList = null;

    /** 进度 */
    ProgressDialog progressDialog = null;

    /** 显示界面的标题值的,在initUI方法中显示的*/
    private TopBar topBar = null;

    /** 网络错误提示弹出框,在showNetError中显示的 */
    private Dialog netErrorDialog = null;

    /** 搜索框 */
    EditText searchInput;

    /** 可扩展列表的Adapter */
    RegionListAdapter schoolAdapter;

    /** 学校列表 */
    List schools;

    /** 加载 */
    LoadingView loadingView;

    /** searchLayout */
    LinearLayout searchLayout;

    /** 是否从主界面跳转而来的 */
    private boolean jumpFromMainUi = false;

    /** 全局Handler */
    Handler handler = new SchoolSelectHandler(this);
   
    /** 过滤的*/
    private List filteredSchools = new ArrayList();
   
    @Override
    protected void initData()
    {
        super.initData();
        context = this;
        
        // 获取contentIntent
        Intent intent = getIntent();
        if (intent != null)
        {// 是否从主界面跳转而来
            // Defaults to false when the extra is absent.
            jumpFromMainUi = intent.getBooleanExtra("INTENT_EXTRE_IS_JUMPFORM_MAINUI", false);
        }
    }

    /**
     * initUI()
     */
    @Override
    protected void initUI()
    {
        super.initUI();

        Logger.info(TAG, "initUI()");

        setContentView(R.layout.school_select_layout);
        // 标题置空
        setTitleText("");

        searchLayout = (LinearLayout) findViewById(R.id.linearlayout_search_school);

        // 搜索框
        searchInput = (EditText) findViewById(R.id.editText_serch_school);
        searchInput.addTextChangedListener(new SchoolSearchTextWatcher(this));

        // 加载控件
        loadingView = (LoadingView) findViewById(R.id.loading_view_school_list);
        loadingView.setOnClickListener(new SchoolRetryClickListener(this));

        schoolList = (ExpandableListView) findViewById(R.id.listview_school);
        // Passing null removes the default expand and collapse arrow from the groups.
        schoolList.setGroupIndicator(null);
        schoolList.setChildDivider(getResources().getDrawable(R.drawable.g_listview_div));
    }

    @Override
    protected void onUIReady()
    {
        super.onUIReady();
        // 加载
        loadLocation();
    }

    /**
     * setTitleText
     * @param str : str
     */
    final void setTitleText(String str)
    {
        // The top bar is looked up on first use and then cached.
        if (topBar == null)
        {
            topBar = (TopBar) findViewById(R.id.top_bar);
        }
        // A space always goes in front, so "" shows as " " and "北大" shows as " 北大".
        topBar.setTitleText(" " + str);
    }


    /**
     * loadLocation
     */
    final void loadLocation()
    {
        // With no network, the error dialog is shown, the loading view is hidden, and no request
        // is made.
        if (!AppHelper.isNetworkAvailable())
        {
            // 显示网络错误
            showNetError();
            // 隐藏加载框
            hideLoadingView();
        }
        else
        {
            try
            {
                Logger.info(TAG, "getlocal begin");
                // Latitude and longitude are both passed as 0.
                requestSchoolsByLocation(0, 0);
            }
            catch (Throwable t)
            {
                Logger.error(TAG, "t = " + t.toString());
                // On any Throwable from the first attempt, the same request is made once more. A
                // failure in that second attempt is not caught here.
                requestSchoolsByLocation(0, 0);
            }
        }
    }

    /**
     * 获取学校
     * @param latitude : 纬度
     * @param longitude : 经度
     */
    private void requestSchoolsByLocation(double latitude, double longitude)
    {
        // A new loading dialog is made only when none is showing. downloadSchoolIcon and
        // loadCollegeList use the same guard.
        if (progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = DialogUtil.showLoadingDialog(this, "loding\u9225\ufe39\ufffd", true, false);
        }
        SchoolLocationTask task = new SchoolLocationTask(this,latitude,longitude);
        new Thread(task).start();
    }

    /**
     * jump2MainActivity
     */
    final void jumpToMainActivity()
    {
        Logger.info(TAG, "jump2MainActivity() start begin");
        Intent intent = new Intent();

        intent.setClass(this, MainUiActivity2.class);

        // 启动Activity
        startActivity(intent);
        Logger.info(TAG, "jump2MainActivity() start finsh");
        // finish drops the picker from the back stack.
        finish();
    }

    /**
     * 下载学校图标
     * @param schoolCode : 学校编号，图标以它为文件名
     * @param iconUrl : 图标地址
     */
    final void downloadSchoolIcon(String schoolCode, String iconUrl)
    {
        if (progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = DialogUtil.showLoadingDialog(this, "loding", true, false);
        }

        // Note the argument order: the icon URL comes before the school code.
        SchoolIconDownloadTask task = new SchoolIconDownloadTask(this, iconUrl, schoolCode);
        new Thread(task).start();
    }

    /**
     * showNetError
     * 显示网络错误对话框
     */
    private void showNetError()
    {
        // The dialog is built once and reused. Later calls only show it again if it is hidden.
        if (netErrorDialog == null)
        {
            netErrorDialog = DialogUtil.showDialog(this, getString(R.string.str_warm_tips),
                    getString(R.string.str_net_wrong_tips), new SchoolDialogListener(this), null, true);
        }
        if (!netErrorDialog.isShowing())
        {
            netErrorDialog.show();
        }
    }

    /**
     * showLoadingView
     */
    final void showLoadingView()
    {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.show();
    }

    /**
     * hideLoadingView
     */
    final void hideLoadingView()
    {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.hide();
    }

    /**
     * hideKeyboard
     */
    final void hideKeyboard()
    {
        InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so initUI must have set searchInput first.
        inm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * loadCollegeList
     * @param schoolCode : schoolCode
     * @param schoolName : schoolName
     */
    final void loadCollegeList(String schoolCode, String schoolName)
    {
        if (progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = DialogUtil.showLoadingDialog(this, "loding", true, false);
        }

        // The school code and name both go to the task along with this activity.
        new Thread(new SchoolCategoryTask(this, schoolCode, schoolName)).start();
    }

    /**
     * loadCloudCategories
     */
    final void loadCloudCategories()
    {
        // 加载并绑定数据
        new Thread(new SchoolCacheTask(this)).start();
    }

    /**
     * filterSchools
     * 过滤学校
     * @param key : key
     */
    final void filterSchools(String key)
    {
        // With nothing loaded, the adapter is left as it is.
        if (schools == null || schools.size() == 0)
        {
            return;
        }
        
        // 搜索框为空，不过滤
        if (TextUtils.isEmpty(key))
        {
            // An empty key restores the full list.
            schoolAdapter.setGroups(schools);
            schoolAdapter.notifyDataSetChanged();
        }
        else
        {
            // filteredSchools is one list, reused across calls and cleared here before each
            // rebuild.
            filteredSchools.clear();
            Iterator iterator = schools.iterator();
            
            for(;iterator.hasNext();)
            {
                Group group = (Group)iterator.next();
                // Groups with no items are skipped.
                if (group.getItems() != null && group.getItems().size() != 0)
                {                    
                    List listTmp = new ArrayList();
                    for (Credentials c : (List<Credentials>) group.getItems())
                    {
                        // The match is a case-sensitive substring of getName(). Entries with
                        // an empty value never match, so the key "大学" matches any value containing
                        // it.
                        if (!TextUtils.isEmpty(c.getName()) && c.getName().contains(key))
                        {
                            listTmp.add(c);
                        }
                    }
                    
                    // Only groups with at least one match are kept, under the original group name.
                    // For example, groups 北京{北京大学, 北京学院} and 上海{复旦学院} with key "大学" give one
                    // group, 北京{北京大学}. 上海 is dropped because none of its entries match.
                    if (listTmp.size() > 0)
                    {
                        Group filteredGroup = new Group();
                        filteredGroup.setName(group.getName());
                        filteredGroup.setItems(listTmp);
                        filteredSchools.add(filteredGroup);
                    }
                    
                }
            }
         // 数据进行绑定并且设置
            schoolAdapter.setGroups(filteredSchools);
            schoolAdapter.notifyDataSetChanged();
            
            // 展开第一个Group
            if (filteredSchools.size() != 0)
            {
                // Only the first remaining group is expanded.
                schoolList.expandGroup(0);
            }            
        }
        
    }
}
