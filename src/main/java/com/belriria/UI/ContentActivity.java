/*
 * Shows one file's details: initData reads the file id, URLs, name and type from the launching
 * intent, initUI binds the views, and onUIReady either builds a PageData from those extras or
 * loads it on a new thread, then starts a separate file-state load. Network work (detail, email,
 * register, collect, vote) runs as Content*Task runnables on new threads that receive this
 * activity, while the package-private bind and handle methods take their ProfileResult and
 * StatusResult values. Actions that need a uid first open RegisterActivity with the action as the
 * request code, and onActivityResult resumes them. Downloads go to DownloadService, with
 * DownloadReceiver reporting progress.
 */
package com.belriria.UI;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belriria.UI.components.GestureComponentsFilePicture;
import com.belriria.UI.components.LoadingView;
import com.belriria.UI.main.BaseActivity;
import com.belriria.UI.main.TopBar;
import com.belriria.UI.model.KeyStore;
import com.belriria.UI.model.PageData;
import com.belriria.app1.R;
import com.belriria.app1.wxapi.WXEntryActivity;
import com.belriria.api.model.ProfileResult;
import com.belriria.api.model.ResultCode;
import com.belriria.api.model.StatusResult;
import com.belriria.net.result.ResultState;
import com.belriria.net.factory.RequestFactory;
import com.belriria.file.DownloadService;
import com.belriria.log.Logger;
import com.belriria.util.DialogUtil;
import com.belriria.util.NetworkUtil;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

import java.util.List;

public class ContentActivity extends BaseActivity {
	/**
	 * When both the preview and download URLs are non-empty, onUIReady uses them and skips the
	 * detail request.
	 */
	private String previewUrl;
	private String downloadUrl;
	private String fileName;
	private String fileType;
	TopBar topBar;
	private LinearLayout emailLayout = null;
	private TextView titleText = null;
	private TextView collectTextView = null;
	TextView goodCommentView = null;
	TextView badCommentView = null;
	private TextView contentText = null;
	private TextView sizeText = null;
	private TextView downloadNumText = null;
	private TextView goodNumText = null;
	private ImageView image1 = null;
	private ImageView image2 = null;
	private ImageView image3 = null;
	private ImageView point1 = null;
	private ImageView point2 = null;
	private ImageView point3 = null;
	private TextView sendEmailButton = null;
	
	TextView downloadButton = null;
	TextView collectButton = null;
	private TextView shareButton = null;
	private RelativeLayout collectLayout;

	/**
	 * Stays -1 when the intent has no file id, and it is still sent to loadFileState as the string
	 * "-1".
	 */
	int contentId = -1;
	private ProgressDialog progressDialog = null;
	/**
	 * Null until onUIReady builds it or bindDetail converts a successful detail result. While it
	 * is null, shareFile does nothing, and startDownloadService reads its title and publishDate to
	 * name the file.
	 */
	PageData fileInfo = null;
	private LoadingView loadingView;
	private GestureComponentsFilePicture filePicture;
	
	/**
	 * Read once in initData. setPreviewImage sizes each preview to 3/5 of the width and 2/5 of the
	 * height, so a 1080x1920 screen gives 648x768.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	/**
	 * onCollectClick treats a non-null, successful state as "already collected" and uncollects
	 * instead of collecting.
	 */
	ResultState fileState;
	
	boolean votedGood=false;
	boolean votedBad = false;
	
	private WebView webView;
	/**
	 * Last touch point inside the picture band of dispatchTouchEvent. While both are zero, the
	 * next band event goes straight to the picture.
	 */
	private float lastX=0,lastY=0;
	
	@Override
	public void initData() {
		super.initData();
		
		Intent intent = this.getIntent();
		// Defaults to -1 when the extra is absent.
		contentId = intent.getIntExtra("IntentExtra_File_id", -1);
		this.previewUrl = intent.getStringExtra("IntentExtra_File_PreviewUrl");
		this.downloadUrl = intent.getStringExtra("IntentExtra_File_downloadUrl");
		this.fileName = intent.getStringExtra("IntentExtra_File_Name");
		this.fileType = intent.getStringExtra("IntentExtra_File_Type");
		
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

	}

	@Override
	public void initUI() {
		super.initUI();

		// Must come before every findViewById below, otherwise they return null.
		this.setContentView(R.layout.layout_file_data);

		initTopBar();

		loadingView = (LoadingView) this.findViewById(R.id.file_data_loading);
		// Clicking the loading view (shown as an error by showLoadError) is handled by
		// ContentRetryListener.
		loadingView.setOnClickListener(new ContentRetryListener(this));

		titleText = (TextView) this.findViewById(R.id.textview_file_tittle);
		collectTextView = (TextView) this.findViewById(R.id.textView_collect);
		collectTextView.setOnClickListener(clickListener);
		goodCommentView = (TextView) this.findViewById(R.id.textView_comment_good);
		goodCommentView.setOnClickListener(clickListener);
		badCommentView = (TextView) this.findViewById(R.id.textView_comment_bad);
		badCommentView.setOnClickListener(clickListener);
		sizeText = (TextView) this.findViewById(R.id.textview_content_size);
		downloadNumText = (TextView) this.findViewById(R.id.textview_content_download_num);
		goodNumText = (TextView) this.findViewById(R.id.textview_content_good);
		contentText = (TextView) this.findViewById(R.id.textview_file_content);
		
		image1 = (ImageView) this.findViewById(R.id.imageview_file1);
		image2 = (ImageView) this.findViewById(R.id.imageview_file2);
		image3 = (ImageView) this.findViewById(R.id.imageview_file3);
		// A disabled view gets no clicks, so a preview slot does nothing until setPreviewImage
		// decodes a bitmap for it and enables it.
		image1.setEnabled(false);
		image1.setOnClickListener(clickListener);
		image2.setEnabled(false);
		image2.setOnClickListener(clickListener);
		image3.setEnabled(false);
		image3.setOnClickListener(clickListener);
		
		point1 = (ImageView) this.findViewById(R.id.imageview_point1);
		point2 = (ImageView) this.findViewById(R.id.imageview_point2);
		point3 = (ImageView) this.findViewById(R.id.imageview_point3);
		
		filePicture = (GestureComponentsFilePicture) this.findViewById(R.id.gestureComponents_file);
		filePicture.setFoldValue(0);
		filePicture.setListener(new ContentPageListener(this));
		
		emailLayout = (LinearLayout) this.findViewById(R.id.linearlayout_sendemail);
		sendEmailButton = (TextView) this.findViewById(R.id.button_send_email);
		sendEmailButton.setOnClickListener(clickListener);
		downloadButton = (TextView) this.findViewById(R.id.button_downfile);
		downloadButton.setOnClickListener(clickListener);
		collectButton = (TextView) this.findViewById(R.id.button_collect);
		collectButton.setOnClickListener(clickListener);
		shareButton = (TextView) this.findViewById(R.id.button_share);
		shareButton.setOnClickListener(clickListener);
		collectLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_collect);
		
		webView = (WebView)this.findViewById(R.id.webView_filedetail);
		// JavaScript and zoom are on for the preview page that onUIReady or bindDetail loads into
		// this view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// 设置web视图客户端
		webView.setWebViewClient(new ContentWebViewClient(this));
	}

	@Override
	public void onUIReady()
	{
		super.onUIReady();
		
		// Cleared before any request of this screen starts.
		KeyStore.key = null;

		// When both URLs arrive in the intent, the detail request is skipped and PageData is
		// filled locally. Its fields are reused as carriers: page count holds contentId, publisher
		// holds the preview URL plus imei, language holds the download URL, and publishDate holds
		// the file type. Code elsewhere reads them back under those names.
		if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(previewUrl))
		{
			// The IMEI is joined with '&', so the preview URL must already carry a query string.
			String url = previewUrl + "&imei=" + SettingStore.getInstance().getString(SettingKey.IMEI, "");
			this.fileInfo = new PageData();
			this.fileInfo.setPageCount(contentId);
			this.fileInfo.setPublisher(url);
			this.fileInfo.setLanguage(downloadUrl);
			this.fileInfo.setTitle(fileName);
			this.fileInfo.setPublishDate(fileType);
			
			emailLayout.setVisibility(View.VISIBLE);
			collectLayout.setVisibility(View.VISIBLE);
			webView.loadUrl(this.fileInfo.getPublisher());
			// Nothing is being fetched on this path, so the loading view is removed at once, and
			// the text fields and file icons stay unset.
			hideLoading();
			
		}
		else
		{
			// The loading view stays up until bindDetail hides it or shows an error.
			this.fetchDetail();
		}
		// This runs on both paths, even when contentId is still -1 or the stored uid is empty.
		String uid = SettingStore.getInstance().getString(SettingKey.UID, "");
		loadFileState(String.valueOf(contentId),uid);
	}

	View.OnClickListener clickListener = new ContentClickListener(this);

	
	final Handler handler = new ContentHandler(this);

	/**
	 * Routes touches by region and always returns true, so every event counts as consumed. Squares
	 * of side twice the top-bar height in the top-left and top-right corners get normal dispatch;
	 * they are checked first, so they win where they overlap the picture band. Inside the band, a
	 * move whose vertical step is more than twice its horizontal step gets normal dispatch, and
	 * any other move goes only to the picture. For example, last (100,300) to (104,320) has dy 20
	 * > 8 and goes to normal dispatch, while (130,310) has dy 10 < 60 and goes to the picture.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int topBarHeight=0;
		if (topBar != null) {
			topBarHeight=topBar.getHeight();
		}
		int topBarWidth=topBar.getWidth();
		int fileContentHeight=0;
		if (filePicture != null) {
			fileContentHeight = filePicture.getHeight();
		}
		
	     if (ev.getY() < topBarHeight*2 && ev.getX()<topBarHeight*2) {
	    	 super.dispatchTouchEvent(ev);
		} else if (ev.getY() < topBarHeight*2 && ev.getX()>topBarWidth-topBarHeight*2) {
			super.dispatchTouchEvent(ev);
		} else if (ev.getY() > topBarHeight && ev.getY() < topBarHeight + fileContentHeight) {
			if (this.lastX == 0 && lastY == 0) {
				this.filePicture.dispatchTouchEvent(ev);
			} else {
				// Views other than filePicture never see band events that are routed to the
				// picture.
				if (Math.abs(ev.getY() - this.lastY) > 2* Math.abs(ev.getX()- this.lastX)) {
					super.dispatchTouchEvent(ev);
				} else {
					this.filePicture.dispatchTouchEvent(ev);
				}
			}
			this.lastX=ev.getX();
			this.lastY=ev.getY();
			
		} else {
			super.dispatchTouchEvent(ev);
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes equal the action given to openRegister. On RESULT_OK, code 0 sends the
		// email by address, and codes 1, 3, 4 and 5 register the stored email with that same
		// action. Code 2 and cancelled results do nothing here.
		if (requestCode == 0)
		{
			if (resultCode == RESULT_OK)
			{
				this.sendEmail(false, SettingStore.getInstance().getString(SettingKey.EMAIL, ""));
			}
		}
		else if (requestCode == 1)
		{
			if (resultCode == RESULT_OK)
			{
				this.registerEmail(SettingStore.getInstance().getString(SettingKey.EMAIL, ""), 1);
			}
		}
		else if (requestCode == 3)
		{
			if (resultCode == RESULT_OK)
			{
				this.registerEmail(SettingStore.getInstance().getString(SettingKey.EMAIL, ""), 3);
			}
		}
		else if (requestCode == 4)
		{
			if (resultCode == RESULT_OK)
			{
				this.registerEmail(SettingStore.getInstance().getString(SettingKey.EMAIL, ""), 4);
			}
		}
		else if (requestCode == 5)
		{
			if (resultCode == RESULT_OK)
			{
				this.registerEmail(SettingStore.getInstance().getString(SettingKey.EMAIL, ""), 5);
			}
		}
	}
	
	
	private final void initTopBar()
	{
		topBar = (TopBar) this.findViewById(R.id.file_data_top_bar);
		topBar.setTitleText(getString(R.string.str_filedetail_tittle));
		// The back button on the top bar is handled by ContentFinishListener.
		topBar.setLeftButton(true, new ContentFinishListener(this), R.drawable.g_back);
		topBar.setProgressVisible(true);
	}
	
	final void fetchDetail()
	{
		// The loading view is shown on the calling thread before the background task starts.
		showLoading();
		new Thread(new ContentDetailTask(this)).start();
	}
	
	final void shareFile() {
		if (fileInfo != null)
		{
			Intent intent = new Intent();
			intent.setClass(this, WXEntryActivity.class);
			intent.putExtra("FILE_TITTLE", fileInfo.getTitle());
			// The publisher field carries the preview URL, so the preview URL is what gets shared
			// along with the title.
			intent.putExtra("INTENT_EXTRA_FILE_URL", fileInfo.getPublisher());
			startActivity(intent);
		}
	}
	
	/**
	 * Touches views, so it must run on the main thread and not on the task's thread. A null result
	 * changes nothing and leaves the loading view as it was. A status other than SUCC shows the
	 * error view, whose click retries through ContentRetryListener.
	 */
	void bindDetail(ProfileResult result)
	{
		if (result != null)
		{
			if (result.getStatus() != ResultCode.SUCC.getCode()) {
				showLoadError();
			} 
			else
			{
				this.hideLoading();
				this.fileInfo = new RequestFactory().toDetail(result);
				this.titleText.setText(fileInfo.getTitle());
				// The marquee scrolls only on a single line whose view is selected, and it repeats
				// 6 times.
				titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				titleText.setSingleLine(true);
				titleText.setMarqueeRepeatLimit(6);
				titleText.requestFocus();
				titleText.setSelected(true);
				// PageData fields are reused here: coverPath fills the size label, edition the
				// download count, isbn the read count and author the description.
				this.sizeText.setText(getString(R.string.str_content_size)  + this.fileInfo.getCoverPath());
				this.downloadNumText.setText(getString(R.string.str_content_download) + this.fileInfo.getEdition());
				this.goodNumText.setText(getString(R.string.str_content_read)  + this.fileInfo.getIsbn());
				this.contentText.setText(this.fileInfo.getAuthor());
				emailLayout.setVisibility(View.VISIBLE);
				collectLayout.setVisibility(View.VISIBLE);
				// publishDate carries the file type, such as "pdf", and picks the placeholder
				// icons.
				setFileIcons(fileInfo.getPublishDate());
				
				String url = fileInfo.getPublisher();
				// Appends the IMEI the same way onUIReady does.
				url +="&imei="+SettingStore.getInstance().getString(SettingKey.IMEI, "");
				webView.loadUrl(url);
			}
		}
	}
	
	String getImageUrl(int index, boolean big)
	{
		String url=null;
		if (this.fileInfo != null)
		{
			List<String> pages = this.fileInfo.getPages();
			if (pages != null && pages.get(0) != null) {
				url = pages.get( 0);
				if(!url.contains("http://"))
					url = "http://" + url;
				switch (index)
				{
					case 1:
					{
						url = big ? url + "big-0.jpg" : url + "0.jpg";
						break;
					}
					case 2:
					{
						url = big ? url + "big-1.jpg" : url + "1.jpg";
						break;
					}
					case 3:
					{
						url = big ? url + "big-2.jpg" : url + "2.jpg";
						break;
					}
					default:
					{
						break;
					}
				}
			}
		}
		return url;
	}
	
	/**
	 * Null data or bytes that BitmapFactory cannot decode are ignored, which leaves that slot
	 * disabled. Indexes outside 1 to 3 are ignored too.
	 */
	void setPreviewImage(int index, byte[] data)
	{
		if (data != null)
		{
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null)
			{
				int width=screenWidth*3/5;
				int height=screenHeight*2/5;
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, height);
				switch (index) {
					case 1: {
						image1.setLayoutParams(params);
						image1.setImageBitmap(bitmap);
						// Enabling lets clicks on this preview reach clickListener.
						image1.setEnabled(true);
					}
						break;
					case 2: {
						image2.setLayoutParams(params);
						image2.setImageBitmap(bitmap);
						image2.setEnabled(true);
					}
						break;
					case 3: {
						image3.setLayoutParams(params);
						image3.setImageBitmap(bitmap);
						image3.setEnabled(true);
					}
						break;
					default: {
						
					}
						break;
				}
			}	
		}
	}
	
	void sendEmail(boolean byUid, String uidOrEmail)
	{
		// The progress dialog stays open until hideProgress is called.
		this.showProgress();
		new Thread(new ContentEmailTask(this, byUid, uidOrEmail)).start();
	}
	
	private void registerEmail(String email, int action) {
		this.showProgress();
		new Thread(new ContentRegisterTask(this, email, action)).start();
	}
	
	/**
	 * The code selects the branch. On failure in branches 0 and 2, the uid is stored as the new
	 * UID. Both of those branches also disable the email button. Other codes do nothing.
	 */
	void handleEmailResult(StatusResult result)
	{
		if (result.getCode() == 0)
		{
			this.sendEmailButton.setEnabled(false);
			Dialog dialog = null;
			if (result.isSuccess()) {
				dialog = DialogUtil.showDialog(this, getString(R.string.str_warm_tips), result.getResultText(), null, null, true);
			} else {
				// Storing the returned uid makes later collect and vote clicks skip registration,
				// since they check only for a non-empty UID.
				SettingStore.getInstance().putString(SettingKey.UID, result.getUid());
				dialog = DialogUtil.showDialog(this, getString(R.string.str_warm_tips), result.getResultText(), new ContentConfirmListener(this), null, true);
			}
			dialog.show();
		}
		else if (result.getCode() == 1)
		{
			DialogUtil.showDialog(this, getString(R.string.str_warm_tips),result.getResultText(), null, null, true).show();
		}
		else if (result.getCode() == 2)
		{
			if (!result.isSuccess())
			{
				SettingStore.getInstance().putString(SettingKey.UID, result.getUid());
			}
			String email = SettingStore.getInstance().getString(SettingKey.EMAIL, "");
			this.sendEmailButton.setEnabled(false);
			DialogUtil.showDialog(this, getString(R.string.str_warm_tips), result.getResultText(), new ContentConfirmListener(this), null, false).show();
		}
	}
	
	/**
	 * Codes 0 and 2 show the result text and then resume the action with the uid from the
	 * result. Action 1 downloads, 3 collects, and 4 and 5 vote good and bad.
	 * Code 1 only shows the result text.
	 */
	void handleActionResult(StatusResult result, int action)
	{
		// Codes 0 and 2 differ only in the last DialogUtil flag. Both show the text and then
		// resume the action.
		if (result.getCode() == 0) 
		{
			DialogUtil.showDialog(this, getString(R.string.str_warm_tips), result.getResultText(),	new ContentConfirmListener(this), null, true).show();
			if (action == 1)
			{
				// Needs a non-null fileInfo, whose language field holds the download URL.
				this.startDownloadFile(this.fileInfo.getLanguage(), true);
			}
			else if(action == 3)
			{
				this.collectFile(result.getUid());
			}
			else if(action == 4)
			{
				this.voteGood(result.getUid());
			}
			else if(action == 5)
			{
				this.voteBad(result.getUid());
			}
		}
		else if (result.getCode() == 1)
		{
			DialogUtil.showDialog(this, getString(R.string.str_warm_tips), result.getResultText(), null, null, true).show();
		}
		else if (result.getCode() == 2) 
		{
			DialogUtil.showDialog(this, getString(R.string.str_warm_tips), result.getResultText(), new ContentConfirmListener(this), null, false).show();
			if (action == 1)
			{
				this.startDownloadFile(this.fileInfo.getLanguage(), true);
			}
			else if(action == 3)
			{
				this.collectFile(result.getUid());
			}
			else if(action == 4)
			{
				this.voteGood(result.getUid());
			}
			else if(action == 5)
			{
				this.voteBad(result.getUid());
			}
		}
	}
	
	/**
	 * The action doubles as the request code, so, for example, openRegister(3) from onCollectClick
	 * comes back as code 3 and resumes through registerEmail with action 3. Action 2 adds the
	 * password flag and action 1 adds the download flag.
	 */
	void openRegister(int action)
	{
		Intent intent = new Intent(this, RegisterActivity.class);
		if (action == 2)
		{
			intent.putExtra("register_mdf_password", true);
		}
		if (action == 1)
		{
			intent.putExtra("register_download", true);
		}
		this.startActivityForResult(intent, action);
	}
	
	final void openAccount()
	{
		String email = SettingStore.getInstance().getString(SettingKey.EMAIL, "");
		Intent intent = new Intent(this, AccountActivity.class);
		intent.putExtra("INTENT_EXTRA_EMAIL", email);
		this.startActivity(intent);
	}
	
	private void showProgress()
	{
		// The guard stops a second dialog from being stacked while one is showing.
		if (progressDialog == null || !progressDialog.isShowing())
		{
			progressDialog = DialogUtil.showLoadingDialog(this, "loding", true, false);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}
	
	final void hideProgress()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}
	
	void startDownloadFile(String url ,boolean reset)
	{
		// An empty URL is only logged, and nothing starts.
		if (TextUtils.isEmpty(url))
		{
			Logger.info("ContentActivity", "startDownloadFile() url = null");
		}
		else
		{
			Logger.info("ContentActivity", "startDownloadFile() url = "+url);
			String uid = SettingStore.getInstance().getString(SettingKey.UID, "");
			// Falls back to uid "1" when none is stored, so an URL ending "?f=9" becomes
			// "?f=9&uid=1".
			uid = TextUtils.isEmpty(uid) ? "1" : uid;
			url += "&uid="+uid;
			// On Wi-Fi the download starts at once. Otherwise a confirm dialog holds the
			// uid-appended URL for ContentDownloadConfirmListener.
			if (NetworkUtil.isWifiConnected(this)) {
				startDownloadService( url);
			} else {
				DialogUtil.showDialog(this, getString(R.string.str_warm_tips),
						getString(R.string.str_tips_no_wifi), 
						new ContentDownloadConfirmListener(this, url), null,
						false).show();
			}
		}
	}


	void startDownloadService( String url) 
	{
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("url", url);
		// The title and the type kept in publishDate form the file name, so "report" and "pdf"
		// give "report.pdf".
		intent.putExtra("filename", fileInfo.getTitle()+"."+ fileInfo.getPublishDate());
		// 创建接收对象
		intent.putExtra("receiver", new DownloadReceiver(this, new Handler()));
		startService(intent);
		showToast(this.getString(R.string.str_start_download));
	}
	
	void showToast(String toast)
	{
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}
	
	final void onDownloadFinished()
	{
		// A finishing activity gets only a toast instead of the file-manager dialog.
		if (this.isFinishing())
		{
			showToast(getString(R.string.str_download_succ));
		}
		else
		{
			DialogUtil.showDialog(this, getString(R.string.str_warm_tips), getString(R.string.str_download_finsh_tips), 
					new ContentFileManageListener(this), null, false).show();
		}
	}
	
	final void openFileManage()
	{
		Intent intent = new Intent();
		intent.setClass(this, FileManageActivity.class);
		this.startActivity(intent);
	}
	
	private void showLoading()
	{
		if (loadingView != null)
		{
			loadingView.showLoading();
		}
	}
	
	private void hideLoading()
	{
		if (loadingView != null)
		{
			loadingView.setVisibility(View.GONE);
		}
	}
	
	private void showLoadError()
	{
		if (loadingView != null)
		{
			loadingView.showError();
		}
	}
	
	void setPointIndicator(int flag)
	{
		// All three points become visible even for a flag outside 0 to 2, which keeps their
		// previous drawables.
		point1.setVisibility(View.VISIBLE);
		point2.setVisibility(View.VISIBLE);
		point3.setVisibility(View.VISIBLE);
		switch (flag)
		{
			case 0:
			{
				point1.setImageDrawable(this.getResources().getDrawable(R.drawable.g_point_focuse));
				point2.setImageDrawable(this.getResources().getDrawable(R.drawable.g_point_unfocuse));
				point3.setImageDrawable(this.getResources().getDrawable(R.drawable.g_point_unfocuse));
				break;
			}
			case 1:
			{
				point1.setImageDrawable(this.getResources().getDrawable(R.drawable.g_point_unfocuse));
				point2.setImageDrawable(this.getResources().getDrawable(R.drawable.g_point_focuse));
				point3.setImageDrawable(this.getResources().getDrawable(R.drawable.g_point_unfocuse));
				break;
			}
			case 2:
			{
				point1.setImageDrawable(this.getResources().getDrawable(R.drawable.g_point_unfocuse));
				point2.setImageDrawable(this.getResources().getDrawable(R.drawable.g_point_unfocuse));
				point3.setImageDrawable(this.getResources().getDrawable(R.drawable.g_point_focuse));
				break;
			}
			default :
			{
				break;
			}
		}
	}
	
	/**
	 * Every preview slot gets the same placeholder icon: rar and zip share one, and unknown types
	 * get the default. setPreviewImage later replaces these with decoded bitmaps.
	 */
	private void setFileIcons(String fileType)
	{
		if (fileType.equals("doc"))
		{
			image1.setImageDrawable(this.getResources().getDrawable(R.drawable.word));
			image2.setImageDrawable(this.getResources().getDrawable(R.drawable.word));
			image3.setImageDrawable(this.getResources().getDrawable(R.drawable.word));
		}
		else if (fileType.equals("ppt"))
		{
			image1.setImageDrawable(this.getResources().getDrawable(R.drawable.ppt));
			image2.setImageDrawable(this.getResources().getDrawable(R.drawable.ppt));
			image3.setImageDrawable(this.getResources().getDrawable(R.drawable.ppt));
		}
		else if (fileType.equals("pdf"))
		{
			image1.setImageDrawable(this.getResources().getDrawable(R.drawable.pdf));
			image2.setImageDrawable(this.getResources().getDrawable(R.drawable.pdf));
			image3.setImageDrawable(this.getResources().getDrawable(R.drawable.pdf));
		}
		else if (fileType.equals("rar") || fileType.equals("zip"))
		{
			image1.setImageDrawable(this.getResources().getDrawable(R.drawable.rar));
			image2.setImageDrawable(this.getResources().getDrawable(R.drawable.rar));
			image3.setImageDrawable(this.getResources().getDrawable(R.drawable.rar));
		}		
		else
		{
			image1.setImageDrawable(this.getResources().getDrawable(R.drawable.def));
			image2.setImageDrawable(this.getResources().getDrawable(R.drawable.def));
			image3.setImageDrawable(this.getResources().getDrawable(R.drawable.def));
		}		
	}
	
	private void loadFileState(String fileId, String uid) {
		// Runs without a loading view or progress dialog.
		new Thread(new ContentFetchTask(this, fileId, uid)).start();
	}
	
	/**
	 * Without a uid, registration opens with action 3. A file shown as collected is uncollected;
	 * otherwise it is collected.
	 */
	final void onCollectClick() {
		String uid = SettingStore.getInstance().getString(SettingKey.UID, "");
		if (TextUtils.isEmpty(uid)) {
			this.openRegister(3);
		} else {
			if (this.fileState != null && this.fileState.isSuccess()) {
				this.uncollectFile(uid);
			} else {
				this.collectFile(uid);
			}
		}
	}
	
	private void collectFile(String uid) {
		this.showProgress();
		// Shows progress like uncollectFile, unlike the vote methods.
		new Thread(new ContentCollectAddTask(this, uid)).start();
	}
	private void uncollectFile(String uid) {
		this.showProgress();
		new Thread(new ContentCollectRemoveTask(this, uid)).start();
	}

	/**
	 * Without a uid, registration opens with action 4 and the vote resumes in onActivityResult.
	 */
	final void onGoodVoteClick() {
		// Mirrors onBadVoteClick, but uses action 4 instead of 5.
		String uid = SettingStore.getInstance().getString(SettingKey.UID, "");
		if (TextUtils.isEmpty(uid)) {
			this.openRegister(4);
		} else {
			this.voteGood(uid);
		}
	}
	private void voteGood(String uid) {
		new Thread(new ContentGoodVoteTask(this, uid)).start();
	}
	
	final void onBadVoteClick() {
		String uid = SettingStore.getInstance().getString(SettingKey.UID, "");
		if (TextUtils.isEmpty(uid)) {
			this.openRegister(5);
		} else {
			this.voteBad(uid);
		}
	}
	private void voteBad(String uid) {
		new Thread(new ContentBadVoteTask(this, uid)).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back steps through the web view's history while it can go back. After that, and for
		// every other key, default handling applies.
		if (webView.canGoBack()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				webView.goBack();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
