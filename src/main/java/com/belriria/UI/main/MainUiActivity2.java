/*
 * Runs the main screen: a school-specific file browser built from a top bar, a tabbed framework
 * view, a bottom tool bar, a keyword cloud and a search box. initData reads the school code and
 * starting tab, initUI builds the views and hands each controller a callback object built with
 * this activity, and onUIReady applies the tab, shows keywords and starts background threads. Back
 * presses unwind in a fixed order: the open search box, then search results, then the framework's
 * own history, which is mirrored in the SearchState singleton. Two cases post numbered messages to
 * handler instead of acting directly, and two settings flags decide which red points show.
 */
package com.belriria.UI.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belriria.UI.AboutusActivity;
import com.belriria.UI.AccountActivity;
import com.belriria.UI.ContentActivity;
import com.belriria.UI.FileManageActivity;
import com.belriria.UI.SchoolSelectActivity;
import com.belriria.UI.SearchActivity;
import com.belriria.UI.ShakeActivity;
import com.belriria.UI.components.KeywordsFlow;
import com.belriria.UI.ctrl.CategoryService;
import com.belriria.UI.ctrl.CloudCategoryCtrl;
import com.belriria.UI.ctrl.FileListPager;
import com.belriria.UI.ctrl.IconLoader;
import com.belriria.UI.ctrl.SearchCtrl;
import com.belriria.UI.ctrl.SearchState;
import com.belriria.UI.datatype.RegionItem;
import com.belriria.UI.model.NamedCount;
import com.belriria.UI.upload.ImageuploadActivity;
import com.belriria.app1.R;
import com.belriria.api.model.CategoryResult;
import com.belriria.api.model.UserInfo;
import com.belriria.net.model.ListResult;
import com.belriria.file.FileDownloader;
import com.belriria.log.Logger;
import com.belriria.util.Md5Util;
import com.belriria.util.ObjectCache;
import com.belriria.util.DialogUtil;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class MainUiActivity2 extends BaseActivity {

	TopBar topBar;
	FrameworkView framework;
	ToolBar toolBar;
	Context context;

	/**
	 * Parsed from the saved school code setting, defaulting to 1; it is passed to the pager and
	 * the search controller, and onNewIntent rereads it and rebuilds or repoints both.
	 */
	private int schoolCode;
	/**
	 * Starting tab taken from the launching intent's extra, 0 when absent; onUIReady applies it
	 * through setCurrentTab.
	 */
	private int tabIndex = 0;
	/**
	 * Intent extra key under which callers pass the index of the tab to open.
	 */
	public static String mainTabIntentExtra = "MAIN_TAB_INTENT_EXTRE";
	FileListPager schoolDataLoader;
	CategoryService cloudLoader;
	SearchCtrl searchCtrl;

	public LinearLayout searchLayout;
	EditText searchEditText;
	private Button searchButton;
	/**
	 * True while the search layout is visible; handleBack checks it first, so a back press closes
	 * the box before anything else happens.
	 */
	private boolean searchPending;
	KeywordsFlow keywordsFlow;
	Button moreKeywordsButton;
	ImageView schoolIcon = null;
	/**
	 * Created on the first network error and reused afterwards, so repeated errors never stack
	 * dialogs.
	 */
	private Dialog warnDialog = null;
	boolean loaded;

	List keywords;
	long lastClickTime = 0;
	/**
	 * Receives message 9 after a cloud category request and message 10, carrying a UserInfo, when
	 * an update is offered.
	 */
	Handler handler = new MainHandler(this);
	/**
	 * Index of the next keyword to show; it survives between calls so each refresh moves on to the
	 * next page.
	 */
	private int keywordOffset = 0;

	@Override
	protected void initData() {
		super.initData();
		Logger.info("MainUiActivity2", "initData()");
		// A failure while reading the setting or the intent is logged and swallowed; if the parse
		// fails, schoolCode stays at 0 and tabIndex keeps its current value.
		try {
			schoolCode = Integer.valueOf(SettingStore.getInstance()
				                             .getString(SettingKey.SCHOOL_CODE, "1"));
			Intent intent = getIntent();
			if (intent != null) {
				tabIndex = intent.getIntExtra(mainTabIntentExtra, 0);
			}
		} catch (Throwable e) {
			Logger.logThrowable("MainUiActivity2", e);
		}
	}

	@Override
	protected void initUI() {
		super.initUI();
		Logger.info("MainUiActivity2", "initUI() ");
		setContentView(R.layout.new_layout_main);
		initTopBar();
		context = this;
		// The framework gets a listener built with this activity; later calls cast it to
		// UiFramework to reload categories and refresh its adapter.
		framework = (UiFramework) findViewById(R.id.main_framework);
		framework.setListener(new MainFrameworkListener(this));
		toolBar = (ToolBar) findViewById(R.id.main_tool_bar);
		toolBar.setTabListener(new ToolBarTabListener(this));
		schoolDataLoader = new FileListPager(schoolCode);
		schoolDataLoader.setCallback(new FileListCallback(this));
		cloudLoader = new CloudCategoryCtrl();
		cloudLoader.setListener(new CloudCategoryListener(this));
		searchCtrl = new SearchCtrl(schoolCode);
		searchCtrl.setCallback(new KeywordSearchCallback(this));
		schoolIcon = (ImageView) findViewById(R.id.imageview_school_icon);
		IconLoader loader = new IconLoader(new IconLoadCallback(this));
		loader.load();
		schoolIcon.setOnClickListener(new SchoolIconClickListener(this));
		searchLayout = (LinearLayout) findViewById(R.id.linearlayout_search);
		searchEditText = (EditText) findViewById(R.id.editText_serch_file);
		searchButton = (Button) findViewById(R.id.button_search_file);
		searchButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	protected void onUIReady() {
		super.onUIReady();
		Logger.info("MainUiActivity2", "onUIfinsh()");
		setCurrentTab(tabIndex);
		initKeywords();
		startPrefetch();
		// The extra background thread runs only when logging is enabled.
		if (Logger.ENABLED) {
			startBackgroundTask();
		}
	}

	private void setCurrentTab(int tab) {
		// Framework and tool bar switch together, and any tab other than 0 also hides the tool bar
		// while keeping its space; nothing happens before the framework view is found.
		if (framework != null) {
			framework.setTab(tab);
			toolBar.setTab(tab);
			if (tab != 0) {
				toolBar.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The school may have changed while this activity stayed alive. So the code and name are
		// reread, the pager is repointed, the icon and category grid are reloaded and cached pages
		// are dropped. This parse is not wrapped, so a non-numeric code throws here.
		schoolCode =
			Integer.valueOf(SettingStore.getInstance().getString(SettingKey.SCHOOL_CODE, "1"));
		topBar.setTitleText(SettingStore.getInstance().getString(SettingKey.SCHOOL_NAME, "")
			                    + " ");
		schoolDataLoader.setSchoolCode(schoolCode);
		((UiFramework) framework).loadCategories();
		((UiFramework) framework).datatypeAdapter.notifyDataSetChanged();
		IconLoader loader = new IconLoader(new IconLoadCallback(this));
		loader.load();
		schoolDataLoader.clearCache();
		searchCtrl = new SearchCtrl(schoolCode);
		searchCtrl.setCallback(new KeywordSearchCallback(this));
		searchCtrl.loadTips();
	}

	@Override
	protected void onResume() {
		Logger.info("MainUiActivity2", "onResume()");
		super.onResume();
		// Runs on every return to this screen, so the account view, the user info fetch and the
		// red points pick up changes made in other activities.
		framework.refreshAccount();
		loadUserInfo();
		updateRedPoints();
	}

	private void initTopBar() {
		if (topBar == null) {
			topBar = (TopBar) findViewById(R.id.main_top_bar);
		}
		// The school name gets a trailing space, the same form updateTitleBar restores when no
		// history is left.
		topBar.setTitleText(SettingStore.getInstance().getString(SettingKey.SCHOOL_NAME, "")
			                    + " ");
		// The left button starts visible, with no listener and background 0; updateTitleBar later
		// sets its real state.
		topBar.setLeftButton(true, null, 0);
		topBar.setRightButton(true, new CameraClickListener(this), R.drawable.l_camera_icon_normal);
		topBar.setTittleListener(new TitleClickListener(this));
		topBar.setTittleRes(R.drawable.title_arrow_down);
	}

	final void loadCloudCategories() {
		// Mode 1 marks the cloud view; submitSearch sets 2 and handleBack resets it to 0.
		SearchState.getInstance().setMode(1);
		// The category list is read from the cache file first, and only a miss leads to a network
		// request.
		Object object = ObjectCache.loadObject("cloudcategory.obj");
		if (object == null) {
			requestCloudCategories();
		} else {
			CategoryResult result = (CategoryResult) object;
			if (result == null) {
				requestCloudCategories();
			} else {
				ArrayList<RegionItem> categories = new ArrayList<RegionItem>();
				// Each entry's title is parsed as the item's integer id, so it must be numeric
				// text, and its url text becomes the label. Labels equal to either of two fixed
				// strings, or containing a third, get the collect icon; one other fixed label gets
				// the upload icon; everything else, including a null label, gets the receive icon.
				for (ListResult category : (List<ListResult>) result.categories) {
					if ((category.url != null)
						&& (category.url.equals("\u6211\u7684\u6536\u85cf")
						|| category.url.equals("\u79c1\u4eba\u4e91") || category.url
						.contains("\u6536\u85cf"))) {
						categories.add(new RegionItem(Integer.valueOf(category.title), category.url,
							                             R.drawable.l_cloud_collect_icon,
							                             R.drawable.l_cloud_background_normal));
					} else if ((category.url != null) && (category.url.equals("\u6211\u7684\u4e0a\u4f20"))) {
						categories.add(new RegionItem(Integer.valueOf(category.title), category.url,
							                             R.drawable.l_cloud_upload_icon,
							                             R.drawable.l_cloud_background_normal));
					} else {
						categories.add(new RegionItem(Integer.valueOf(category.title), category.url,
							                             R.drawable.l_cloud_receive_icon,
							                             R.drawable.l_cloud_background_normal));
					}
				}
				framework.showCloudGrid(categories);
				// Refreshing the title bar makes the back button and title follow the current
				// SearchState history.
				updateTitleBar();
			}
		}
	}

	private void requestCloudCategories() {
		// Uses a fresh controller rather than the cloudLoader field, then posts message 9 to the
		// handler.
		CloudCategoryCtrl ctrl = new CloudCategoryCtrl();
		ctrl.loadCategory("");
		handler.sendEmptyMessage(9);
	}

	final void openScan() {
		Intent intent = new Intent(this, CaptureActivity.class);
		startActivity(intent);
	}

	final void openAccount() {
		Intent intent = new Intent(this, AccountActivity.class);
		startActivity(intent);
	}

	final void openFileManage() {
		Intent intent = new Intent(this, FileManageActivity.class);
		startActivity(intent);
	}

	final void openShake() {
		Intent intent = new Intent(this, ShakeActivity.class);
		startActivity(intent);
	}

	final void openAboutUs() {
		Intent intent = new Intent(this, AboutusActivity.class);
		startActivity(intent);
	}

	final void openContent(int fileId, String downloadUrl, String previewUrl, String name, String type) {
		// The file's id, both URLs, name and type travel as extras under fixed keys, which
		// ContentActivity has to read under the same names.
		Intent intent = new Intent();
		intent.setClass(this, ContentActivity.class);
		intent.putExtra("IntentExtra_File_id", fileId);
		intent.putExtra("IntentExtra_File_downloadUrl", downloadUrl);
		intent.putExtra("IntentExtra_File_PreviewUrl", previewUrl);
		intent.putExtra("IntentExtra_File_Name", name);
		intent.putExtra("IntentExtra_File_Type", type);
		startActivity(intent);
	}

	final void openSchoolSelect() {
		Intent intent = new Intent();
		// Adds a true flag under a fixed key to tell the picker how it was launched.
		intent.putExtra("INTENT_EXTRE_IS_JUMPFORM_MAINUI", true);
		intent.setClass(this, SchoolSelectActivity.class);
		startActivity(intent);
	}

	final void noop() {
	}

	final void openShakeFromMenu() {
		Intent intent = new Intent(this, ShakeActivity.class);
		startActivity(intent);
	}

	final void openImageUpload(boolean takePicture) {
		// Setting this flag first hides the top bar red point on the next updateRedPoints, which
		// onResume runs when the user comes back.
		SettingStore.getInstance().putBoolean(SettingKey.HAS_CLICK_TOPBAR_REPPOINT, true);
		Intent intent = new Intent(this, ImageuploadActivity.class);
		// The extra is 1 when a picture should be taken and 2 otherwise.
		intent.putExtra("INTENT_EXTRE_IS_TACK_PICTURE", takePicture ? 1 : 2);
		startActivity(intent);
	}

	final void openSearch() {
		Intent intent = new Intent();
		intent.setClass(this, SearchActivity.class);
		startActivity(intent);
	}

	private void startBackgroundTask() {
		new Thread(new BackgroundTask(this)).start();
	}

	final void showNetError() {
		if (warnDialog == null) {
			warnDialog = DialogUtil.showDialog(this, getString(R.string.str_warm_tips),
				                                  getString(R.string.str_net_wrong_tips),
				                                  new NetErrorClickListener(this), null, true);
		}
		// The isShowing check keeps a second call from showing a dialog that is already open.
		if (!warnDialog.isShowing()) {
			warnDialog.show();
		}
	}

	private void hideSearchLayout() {
		searchLayout.setVisibility(View.INVISIBLE);
		searchPending = false;
	}

	final void showSearchLayout() {
		searchLayout.setVisibility(View.VISIBLE);
		searchPending = true;
	}

	final void submitSearch() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden and the box closed before the query is read; an empty query stops
		// there and leaves the framework unchanged.
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		hideSearchLayout();
		String query = searchEditText.getText().toString();
		if (!TextUtils.isEmpty(query)) {
			framework.setSearchEditext(query);
			framework.showNextPage();
			framework.setSearchView(true, query);
			// Mode 2 is what handleBack checks to leave the results page.
			SearchState.getInstance().setMode(2);
			searchCtrl.search(query);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When handleBack consumed the key, returning without calling super skips the default
			// back action of finishing the activity.
			if (handleBack()) {
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	private void initKeywords() {
		keywordsFlow = (KeywordsFlow) findViewById(R.id.frameLayout_keywordsflow);
		keywordsFlow.setDuration(800l);
		keywordsFlow.setOnItemClickListener(keywordClickListener);
		showKeywords(keywordsFlow, keywords);
		keywordsFlow.showWithAnimation(1);
		moreKeywordsButton = (Button) findViewById(R.id.button_search_more_keyword);
		moreKeywordsButton.setOnClickListener(new MoreKeywordsClickListener(this));
		// Tips are requested only after the flow and button exist; if keywords is still null, the
		// showKeywords call above changed nothing.
		searchCtrl.loadTips();
	}

	// Shows the next page of up to eight keywords, starting over near the end of the list.
	private void showKeywords(KeywordsFlow flow, List keywords) {
		if (keywords != null) {
			try {
				moreKeywordsButton.setVisibility(View.VISIBLE);
				flow.setVisibility(View.VISIBLE);
				flow.clearKeywords();
				// With 20 keywords, successive calls show 0 to 7, then 8 to 15, then 16 to 19; the
				// next call finds offset 20 > 18 and starts again at 0. An empty list also resets
				// to 0 and adds nothing, but the flow is still cleared and made visible.
				if (keywordOffset > (keywords.size() - 2)) {
					keywordOffset = 0;
				}
				int max = keywordOffset + 8;
				while (keywordOffset < max) {
					if (keywordOffset >= keywords.size()) {
						break;
					}
					NamedCount key = (NamedCount) keywords.get(keywordOffset);
					Logger.info("TEST", "index = " + keywordOffset + " key = " + key);
					flow.addKeyword(key.getName(), key.getCount());
					keywordOffset++;
				}

			} catch (Throwable e) {
			}
		}
	}

	final void refreshKeywords() {
		showKeywords(keywordsFlow, keywords);
		keywordsFlow.showWithAnimation(1);
		moreKeywordsButton.setVisibility(View.VISIBLE);
	}

	final void updateTitleBar() {
		// With history, the title shows the top entry, the back button appears, the school icon
		// and arrow go and the title stops responding to clicks; without history, all of this
		// reverts to the school name view.
		if (SearchState.getInstance().hasHistory()) {
			topBar.setLeftButton(true, backListener, R.drawable.g_back);
			topBar.setTitleText(SearchState.getInstance().peek());
			topBar.setTittleListener(null);
			schoolIcon.setVisibility(View.GONE);
			topBar.setTittleRes(0);
		} else {
			topBar.setLeftButton(false, backListener, R.drawable.g_back);
			topBar.setTitleText(SettingStore.getInstance().getString(SettingKey.SCHOOL_NAME, "")
				                    + " ");
			topBar.setTittleListener(titleClickListener);
			schoolIcon.setVisibility(View.VISIBLE);
			topBar.setTittleRes(R.drawable.title_arrow_down);
		}
	}

	/**
	 * These listeners are created once with the activity and reused by every updateTitleBar call.
	 */
	View.OnClickListener keywordClickListener = new KeywordClickListener(this);
	View.OnClickListener backListener = new BackClickListener(this);
	View.OnClickListener titleClickListener = new TitleClickListener(this);

	// Returns true when the back key was consumed.
	final boolean handleBack() {
		// Cases are tried in order and only the first that applies runs: close the search box,
		// leave search results for the previous page, or let the framework go back and pop the
		// matching SearchState entry before refreshing the title.
		boolean handled = true;
		if (searchPending) {
			hideSearchLayout();
			searchPending = false;
		} else if (SearchState.getInstance().mode == 2) {
			SearchState.getInstance().setMode(0);
			framework.setSearchView(false, null);
			framework.showPreviousPage();
		} else if (framework.onBackPressed()) {
			SearchState.getInstance().pop();
			updateTitleBar();
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		// SearchState is a shared singleton, so it is reset here to keep a later instance of this
		// screen from inheriting this one's mode or history.
		SearchState.getInstance().reset();
		super.onDestroy();
	}

	private void loadUserInfo() {
		String uid = SettingStore.getInstance().getString(SettingKey.UID, "");
		// The fetch thread starts only when a uid is saved.
		if (!TextUtils.isEmpty(uid)) {
			new Thread(new LoadDataTask(this, uid)).start();
		}
	}

	final void updateRedPoints() {
		// Each red point stays visible until its flag is set; openImageUpload sets the top bar
		// flag, choosing the settings tab the tool bar flag.
		if (SettingStore.getInstance().getBoolean(SettingKey.HAS_CLICK_TOPBAR_REPPOINT, false)) {
			topBar.setRedPointVisible(false);
		} else {
			topBar.setRedPointVisible(true);
		}
		if (SettingStore.getInstance().getBoolean(SettingKey.HAS_CLICK_TOOLBAR_REPPOINT, false)) {
			toolBar.setRedPointVisible(false);
		} else {
			toolBar.setRedPointVisible(true);
		}
	}

	private void startPrefetch() {
		new Thread(new AccountLoadTask(this)).start();
	}

	final void cacheCatchImages(UserInfo userInfo) {
		// Null input does nothing.
		if (userInfo != null) {
			// An offered update is passed to the handler as message 10 rather than used here, so any
			// UI work happens on the handler's thread.
			if (userInfo.isUpdate()) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = userInfo;
				handler.sendMessage(msg);
			}
			// The value from getPictureUrl is the download URL. Its MD5 hex plus ".jpg" names the file
			// in "catch", so the same URL reuses one file. An existing file is recorded without
			// downloading, and a failed download records nothing.
			String url = userInfo.getPictureUrl();
			String md5 = Md5Util.md5HexString(url);
			if (!TextUtils.isEmpty(md5)) {
				String md5Fn = md5 + ".jpg";
				FileDownloader loader = new FileDownloader();
				if (!loader.fileExists("catch", md5Fn)) {
					if (loader.downloadFile(url, "catch", md5Fn)) {
						SettingStore.getInstance().putString(SettingKey.FIRST_PICTURE, md5Fn);
						SettingStore.getInstance().putString(SettingKey.FIRST_PICTURE_STOP_TIME,
							                                    userInfo.getShowTime());
					}
				} else {
					SettingStore.getInstance().putString(SettingKey.FIRST_PICTURE, md5Fn);
					SettingStore.getInstance().putString(SettingKey.FIRST_PICTURE_STOP_TIME, userInfo.getShowTime());
				}
			}
			// The shake picture is named the same way, but its setting is written only after a
			// fresh download. An existing file leaves the setting as it was.
			String address = userInfo.getShakePictureUrl();
			String imageNameForVid = Md5Util.md5HexString(address);
			if (!TextUtils.isEmpty(imageNameForVid)) {
				String imageNameForShake = imageNameForVid + ".jpg";
				FileDownloader downloaderVid = new FileDownloader();
				if (!downloaderVid.fileExists("catch", imageNameForShake)) {
					if (downloaderVid.downloadFile(address, "catch", imageNameForShake)) {
						SettingStore.getInstance().putString(SettingKey.SHAKE_CATCH_PICTURE, imageNameForShake);
					}
				}
			}
		}
	}

	final void showUpdateDialog(String url, String changes) {
		// Nothing is shown once the activity is finishing, because the dialog would need its
		// window.
		if (!this.isFinishing()) {
			// Empty change notes are replaced by the default update text; the confirm listener is
			// given url.
			if (TextUtils.isEmpty(changes)) {
				changes = getString(R.string.str_update_tips);
			}
			DialogUtil.showDialog(this, getString(R.string.str_warm_tips), changes,
				                     new ConfirmDialogListener(this, url), null, false).show();
		}
	}

}
