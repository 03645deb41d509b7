/*
 * Builds the app's main screen as four full-size pages (data, cloud, settings and camera mask)
 * stacked in one FrameLayout, and setTab shows one of them. The data page shows a category grid
 * built from a cached category tree, together with a file list. navStack records how deep the user
 * has gone in that tree, and onBackPressed pops it and rebuilds the grid. The cloud page pairs a
 * second grid with a second list behind cloudFlipper. User actions go through small listener
 * classes to the FrameworkListener, and the owner sends results back through the FrameworkView
 * methods.
 */
package com.belriria.UI.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.belriria.app1.R;
import com.belriria.UI.components.GridAdapter;
import com.belriria.UI.components.ItemListAdapter;
import com.belriria.UI.datatype.RegionItem;
import com.belriria.UI.popup.PopupItem;
import com.belriria.UI.popup.PopupMenu;
import com.belriria.api.model.CatalogResult;
import com.belriria.net.model.ListResult;
import com.belriria.util.DensityUtil;
import com.belriria.util.ObjectCache;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

import java.util.ArrayList;
import java.util.List;

public class UiFramework extends FrameLayout implements FrameworkView {
	private final Context context;
	/**
	 * Holds the pages in the order data, cloud, settings, camera mask. setTab and toggleCameraMask
	 * rely on these positions, so index 3 is always the camera mask.
	 */
	private List pages;
	LinearLayout searchLayout;
	ViewFlipper dataFlipper;
	ViewFlipper cloudFlipper;
	EditText searchInput;
	Button searchButton;
	/**
	 * searchKeyword and searchMode are set only by setSearchView. While searchMode is true, the
	 * scroll listener pages with searchMore(searchKeyword) instead of loadMore.
	 */
	String searchKeyword;
	boolean searchMode;
	PopupMenu popupMenu;
	/**
	 * Set to the same adapter as dataAdapter in initViews, so sorting and search refresh the data
	 * list.
	 */
	ItemListAdapter searchAdapter;
	private TextView searchKeywordView;
	
	private FileListFrameWork dataFileList;
	ItemListAdapter dataAdapter;
	String lastFileKeyword;
	FrameworkListener listener;
	GridAdapter datatypeAdapter;
	/**
	 * Holds NavigationEntry objects for the data tab, root first. An empty stack means the
	 * top-level categories are showing. The scroll listener builds its paging keys from the first
	 * and the last entries.
	 */
	List navStack = new ArrayList();
	
	private GridAdapter cloudGridAdapter;
	private FileListFrameWork cloudFileList;
	ItemListAdapter cloudAdapter;
	/**
	 * Holds the cloud category picked last. DataTypeClickListener compares it with each new pick
	 * to decide whether to clear the cloud list.
	 */
	String lastCloudKeyword;
	/**
	 * Becomes true when the cloud grid opens a category's list. A back press on tab 1 flips back
	 * and clears it.
	 */
	boolean inCategory;
	private TextView accountText;
	private TextView moneyView;
	private GridView dataTypeGrid;
	private GridView cloudGrid;
	/**
	 * The category tree read from the object cache. It stays null when nothing is cached.
	 */
	CatalogResult categoryResult;
	/**
	 * Holds the last index given to setTab and starts at 0, so before any setTab, back acts as on
	 * the data tab.
	 */
	private int tabIndex;
	/**
	 * categoryIcons and dataBackgrounds each hold eight drawable ids, filled by initIcons and
	 * chosen by grid position modulo 8.
	 */
	List categoryIcons;
	List dataBackgrounds;
	View.OnClickListener clickListener = new UiFrameworkClickListener(this);
	/**
	 * Flips on each toggleCameraMask call. setTab changes page visibility but not this flag.
	 */
	private boolean cameraMaskShown = false;
	/**
	 * Given to the data grid's adapter once, then cleared and refilled in place, with
	 * notifyDataSetChanged after each refill.
	 */
	ArrayList dataTypeItems = new ArrayList();

	public UiFramework(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// In layout-editor preview nothing is inflated or wired, so every view and adapter field
		// stays null there.
		if (!isInEditMode()) {
			// init must run first, because loadCategories, called from initViews, reads
			// categoryIcons and dataBackgrounds.
			init();
			initViews();
		}
	}
	
	private void init() {
		initIcons();
	}

	@Override
	public void setListener(FrameworkListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void setTab(int index) {
		if (this.pages != null) {
			
			// Only the page at index is made visible and the others become INVISIBLE, so index 3
			// shows the camera mask alone and an index above 3 hides every page.
			tabIndex = index;
			for (int i = 0; i < pages.size(); i++) {
				if (i == index) {
					((View) this.pages.get(index)).setVisibility(VISIBLE);
				} else {
					((View) this.pages.get(i)).setVisibility(INVISIBLE);
				}
			}
		}
	}
	
	private void initViews() {
		
		if (this.pages == null) {
			this.pages = new ArrayList();
		}
		
		final LayoutInflater inflate = LayoutInflater.from(this.context);
		

		// The order of these adds fixes the page indexes 0 to 3 used by setTab and
		// toggleCameraMask.
		final View dataView = inflate.inflate(
				R.layout.layout_data_new, null);
		this.pages.add(dataView);

		final View cloudView = inflate.inflate(R.layout.layout_cloud, null);
		this.pages.add(cloudView);

		final View settingView = inflate.inflate(
				R.layout.layout_setting, null);
		this.pages.add(settingView);

		final View cameraMaskView = inflate.inflate(
				R.layout.layout_camera_select_mask, null);
		this.pages.add(cameraMaskView);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		
		// FrameLayout draws later children on top, so the camera mask page covers the others while
		// it is visible.
		addView(dataView, params);
		addView(cloudView, params);
		addView(settingView, params);
		addView(cameraMaskView, params);
		
		if (dataView != null) {

			// findViewById here searches all four pages, so view ids must be unique across the
			// four layouts.
			dataFlipper = (ViewFlipper) findViewById(R.id.viewflipper_data);
			
			searchKeywordView = (TextView) findViewById(R.id.textview_search_keyword);

			// Fills dataTypeItems from the cache before the grid adapter receives the list.
			loadCategories();
			
			dataTypeGrid = (GridView) findViewById(R.id.gridView_datatype);
			
			datatypeAdapter = new GridAdapter(context);
			datatypeAdapter.setItems(dataTypeItems);
			datatypeAdapter.setListener(new CategorySelectListener(this));
			datatypeAdapter.setTextColor(context.getResources().getColor(R.color.white));
			dataTypeGrid.setAdapter(datatypeAdapter);

			this.dataFileList = (FileListFrameWork) findViewById(R.id.filelist_framework);

			this.dataAdapter = new ItemListAdapter(context);

			final ListView dataList = new ListView(this.context);
			Drawable background = getResources().getDrawable(R.drawable.g_listview_div);
			dataList.setDivider(background);
			
			dataFileList.addView(dataList);

			dataAdapter.setListener(new FileListCallbackAdapter(this));
			dataList.setAdapter(dataAdapter);
			// The list shows as refreshing until showFileList delivers items.
			dataAdapter.setRefreshing(true);

			dataList.setOnScrollListener(new FileListScrollListener(this));
			
			findViewById(R.id.linearch_search_file_data).setOnClickListener(clickListener);

			// Search results are shown in the data list, so the sort popup works on dataAdapter.
			searchAdapter = dataAdapter;
			searchLayout = (LinearLayout) findViewById(R.id.linearch_search_file_data);
			searchInput = (EditText) findViewById(R.id.editText_serch_file);
			searchButton = (Button) findViewById(R.id.button_search);
			searchButton.setOnClickListener(clickListener);
		}

		if (cloudView != null) {

			cloudGrid = (GridView) findViewById(R.id.gridView_cloud);

			cloudFlipper = (ViewFlipper) findViewById(R.id.viewflipper_cloud);
			cloudGridAdapter = new GridAdapter(context);
			// A pick on the cloud grid goes through DataTypeClickListener, while the data grid
			// uses CategorySelectListener.
			cloudGridAdapter.setListener(new DataTypeClickListener(this));
			cloudGrid.setAdapter(cloudGridAdapter);

			cloudFileList = (FileListFrameWork) findViewById(R.id.listview_cloud_data);
			cloudAdapter = new ItemListAdapter(context);
			final ListView cloudList = new ListView(context);
			Drawable background = getResources().getDrawable(R.drawable.g_listview_div);
			cloudList.setDivider(background);
			cloudFileList.addView(cloudList);
			
			// Both lists use the same callback class, so item clicks from either list reach the
			// same onItemAction.
			cloudAdapter.setListener(new FileListCallbackAdapter(this));
			cloudList.setAdapter(cloudAdapter);
			cloudAdapter.setRefreshing(true);
			cloudList.setOnScrollListener(new FileListScrollListener(this));
				
		}

		if (settingView != null) {
			// user center
			findViewById(R.id.linearlayout_setting_account)
					.setOnClickListener(clickListener);

			// wealth
			moneyView = (TextView) findViewById(R.id.textView_setting_money);
			moneyView.setOnClickListener(clickListener);
			

			// download
			findViewById(R.id.textView_setting_download)
					.setOnClickListener(clickListener);

			// personalized settings
			findViewById(R.id.textView_setting_plp)
					.setOnClickListener(clickListener);

			// about us
			findViewById(R.id.textView_setting_abountus)
					.setOnClickListener(clickListener);

			// shake
			findViewById(R.id.textView_setting_yaoyiyao_switch)
					.setOnClickListener(clickListener);

			
			accountText = (TextView) findViewById(R.id.textView_setting_account);

		}

		if (cameraMaskView != null) {
			// take a picture
			findViewById(R.id.textview_camera_take_photo)
					.setOnClickListener(clickListener);

			// choose from your photos
			findViewById(R.id.textview_camera_select_photo)
					.setOnClickListener(clickListener);

			// QR code
			findViewById(R.id.textview_camera_qrcode)
					.setOnClickListener(clickListener);

			findViewById(R.id.linearlayout_camera_select_mask)
					.setOnClickListener(clickListener);
		}
		// Built last, after the search button it serves has been wired.
		initPopup();
	}
	
	/**
	 * Shows the stored email only when both the email and the uid are stored and non-empty, and
	 * otherwise clears the text.
	 */
	@Override
	public void refreshAccount() {
		String email = SettingStore.getInstance().getString(SettingKey.EMAIL, "");
		String uid = SettingStore.getInstance().getString(SettingKey.UID, "");
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(uid)) {
			accountText.setText("");
		} else {
			accountText.setText(email);
		}
	}
	
	private void initPopup() {
		// Any failure is swallowed and can leave popupMenu null. The search-button click checks
		// for null before showing it.
		try {
			popupMenu = new PopupMenu(context);
			popupMenu.setContentView(LayoutInflater.from(context).inflate(R.layout.title_popup, null));
			popupMenu.initView();
			// 130 dp converted to pixels for the screen density.
			popupMenu.setWidth(DensityUtil.dip2px(context, 130.0F));
			popupMenu.setHeight(LayoutParams.WRAP_CONTENT);
			popupMenu.addItem(new PopupItem(context, context.getString(R.string.str_search_by_downloadnum), 0));
			popupMenu.addItem(new PopupItem(context, context.getString(R.string.str_search_by_time), 0));
			popupMenu.setListener(new SearchMenuListener(this));
		} catch (Throwable e) {
		}
	}

	/**
	 * A null list is ignored and the adapter is left as it was. Otherwise the adapter is reset,
	 * both loading flags are cleared and the new items replace the old ones.
	 */
	@Override
	public void showFileList(final List items, final boolean flag) {
		if (this.dataAdapter != null && items != null) {			
			dataAdapter.reset();
			dataAdapter.setRefreshing(false);
			dataAdapter.setLoadingMore(false);
			dataAdapter.setItems(items);
			dataAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Empties the data list without touching its refreshing or loading-more flags.
	 */
	@Override
	public void clearFileList() {
		final ItemListAdapter adapter = dataAdapter;
		if (adapter != null) {
			adapter.setItems(new ArrayList());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only the loading-more flag is set here. The list itself is left unchanged and no
	 * notifyDataSetChanged is called.
	 */
	@Override
	public void setFileLoading(boolean loading) {
		if (this.dataAdapter != null) {
			this.dataAdapter.setLoadingMore(loading);
		}
	}

	/**
	 * Each call flips page 3 between visible and invisible, starting from hidden.
	 */
	@Override
	public void toggleCameraMask() {
		if (this.pages != null) {
			if (!cameraMaskShown) {
				cameraMaskShown = true;
				((View) this.pages.get(3)).setVisibility(VISIBLE);
			} else {
				cameraMaskShown = false;
				((View) this.pages.get(3)).setVisibility(INVISIBLE);
			}
		}
	}

	/**
	 * Reads the cached "category.obj". A cache miss keeps any earlier categoryResult. The grid
	 * items are rebuilt only when the tree has at least one entry, and otherwise dataTypeItems is
	 * left as it was.
	 */
	void loadCategories() {
		Object obj = ObjectCache.loadObject("category.obj");
		if (obj != null) {
			categoryResult = (CatalogResult) obj;
		}
		if (categoryResult == null) {
		}
		
		if (categoryResult != null && categoryResult.entries != null && categoryResult.entries.size() > 0) {
			dataTypeItems.clear();
			int size = categoryResult.entries.size();
			for (int i = 0; i < size; i++) {
				ListResult r = (ListResult) categoryResult.entries.get(i);
				// Icons and backgrounds repeat every eight entries. For example, the tenth entry
				// (i = 9) takes icon and background 1, the same as the second entry.
				int m = i % 8;
				dataTypeItems.add(new RegionItem(1, r.url, ((Integer)categoryIcons.get(m)).intValue(), ((Integer)dataBackgrounds.get(m)).intValue()));
			}
		}

	}

	/**
	 * The two lists run in step, so position m pairs icon m with background m.
	 */
	private void initIcons() {

		dataBackgrounds = new ArrayList();
		dataBackgrounds.add(Integer.valueOf(R.drawable.l_data_background_normal_1));
		dataBackgrounds.add(Integer.valueOf(R.drawable.l_data_background_normal_2));
		dataBackgrounds.add(Integer.valueOf(R.drawable.l_data_background_normal_3));
		dataBackgrounds.add(Integer.valueOf(R.drawable.l_data_background_normal_4));
		dataBackgrounds.add(Integer.valueOf(R.drawable.l_data_background_normal_5));
		dataBackgrounds.add(Integer.valueOf(R.drawable.l_data_background_normal_6));
		dataBackgrounds.add(Integer.valueOf(R.drawable.l_data_background_normal_7));
		dataBackgrounds.add(Integer.valueOf(R.drawable.l_data_background_normal_8));
		
		categoryIcons = new ArrayList();
		categoryIcons.add(Integer.valueOf(R.drawable.l_file_category_icon_1));
		categoryIcons.add(Integer.valueOf(R.drawable.l_file_category_icon_2));
		categoryIcons.add(Integer.valueOf(R.drawable.l_file_category_icon_3));
		categoryIcons.add(Integer.valueOf(R.drawable.l_file_category_icon_4));
		categoryIcons.add(Integer.valueOf(R.drawable.l_file_category_icon_5));
		categoryIcons.add(Integer.valueOf(R.drawable.l_file_category_icon_6));
		categoryIcons.add(Integer.valueOf(R.drawable.l_file_category_icon_7));
		categoryIcons.add(Integer.valueOf(R.drawable.l_file_category_icon_8));
	}

	/**
	 * Returns the children of the first entry whose url equals cateKeyword, searching each entry's
	 * children before the next entry, or null if none matches. Null entries are skipped, and
	 * cateKeyword must not be null.
	 */
	List findCategoryItems(final String cateKeyword, List categories) {
		
		for (final ListResult r : (List<ListResult>)categories) {
			if (r == null) {
				continue;
			}
			if (cateKeyword.equals(r.url)) {
				// Returns the matched entry's own items, which may be null, and the caller cannot
				// tell that apart from no match.
				return r.items;
			} else if (r.items != null) {
				List items = findCategoryItems(cateKeyword, r.items);
				if (items != null) {
					return items;
				}
			}
		}
		return null;
	}

	/**
	 * Returns true when the press was used: on the data tab it pops one navStack level, and on the
	 * cloud tab it leaves an open category.
	 */
	@Override
	public boolean onBackPressed() {
		if (this.tabIndex == 0 && navStack.size() > 0) {
			// A search entry had moved the data flipper forward, so popping that entry moves it
			// back.
			if (((NavigationEntry) navStack.get(navStack.size() - 1)).isSearch) {
				dataFlipper.showPrevious();				
			}
			navStack.remove(navStack.size() - 1);
			
			// Back at the root, the grid is rebuilt from the top-level entries. categoryResult
			// must be non-null whenever navStack has entries.
			if (navStack.size() == 0) {
				dataTypeItems.clear();
				int size = categoryResult.entries.size();
				for (int i = 0; i < size; i++) {
					ListResult r = (ListResult) categoryResult.entries
							.get(i);
					int m = i % 8;
					dataTypeItems.add(new RegionItem(1, r.url,
							((Integer)categoryIcons.get(m)).intValue(), ((Integer)dataBackgrounds.get(m)).intValue()));
				}
				datatypeAdapter.notifyDataSetChanged();
			} else {
				NavigationEntry e = (NavigationEntry) navStack.get(navStack.size() - 1);
				// The grid shows the children of the new top entry. If they are missing or empty,
				// the grid keeps its current items, though the stack was still popped.
				List items = findCategoryItems(e.keyword, categoryResult.entries);
				if (items != null && items.size() > 0) {
					dataTypeItems.clear();
					int size = items.size();
					for (int i = 0; i < size; i++) {
						ListResult r = (ListResult) items
								.get(i);
						int m = i % 8;
						dataTypeItems.add(new RegionItem(1, r.url,
								((Integer)categoryIcons.get(m)).intValue(), ((Integer)dataBackgrounds.get(m)).intValue()));
					}
					datatypeAdapter.notifyDataSetChanged();
				}
			}
			return true;
		} else if (this.tabIndex == 1 && inCategory) {
			// Moves the cloud flipper back to its grid. lastCloudKeyword is kept, so picking the
			// same category again keeps its list.
			inCategory = false;
			cloudFlipper.showPrevious();
			return true;
		}
		// Other tabs, the data tab at the root and the cloud grid leave the back press to the
		// caller.
		return false;
	}

	/**
	 * showNextPage and showPreviousPage move only the data flipper.
	 */
	@Override
	public void showNextPage() {
		dataFlipper.showNext();
	}

	@Override
	public void showPreviousPage() {
		dataFlipper.showPrevious();
	}

	/**
	 * Does nothing before the cloud grid exists, for example in edit mode.
	 */
	@Override
	public void showCloudGrid(List items) {
		if (cloudGridAdapter != null) {
			cloudGridAdapter.setItems(items);
			cloudGridAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces the cloud list and ends its refreshing state. A null or empty list still goes to
	 * the adapter and also shows a centred long "no data" toast.
	 */
	@Override
	public void showCloudFiles(List items) {
		cloudAdapter.setItems(items);
		cloudAdapter.setRefreshing(false);
	
		cloudAdapter.notifyDataSetChanged();
		if (items == null || items.size() == 0) {
			Toast toast = Toast.makeText(context, "无资料", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * This only stores the search state, which takes effect the next time the data list is
	 * scrolled to its end.
	 */
	@Override
	public void setSearchView(boolean isSearch, String keyword) {
		searchMode = isSearch;
		searchKeyword = keyword;
	}
	
	/**
	 * An empty or null keyword leaves the previous text in place.
	 */
	@Override
	public void setSearchEditext(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			searchKeywordView.setText(keyword);
		}
	}
	
	@Override
	public void setMoney(String money) {
		
		// The label and the value are joined by four spaces, and a null money shows as the text
		// "null".
		String prompt = context.getString(R.string.str_my_money) + "    " + money;
		moneyView.setText(prompt);
	}
}
