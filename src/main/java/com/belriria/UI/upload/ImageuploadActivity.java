/*
 * Screen for choosing up to six photos, giving them a title and a tag, and uploading them one
 * after another. Camera or gallery results arrive in onActivityResult and are added to imageItems,
 * which the grid adapter shows. A trailing plus item stands for "add" while fewer than six photos
 * are held. The upload button posts message 1 to UploadHandler, which calls submitUpload; after
 * its checks, UploadRunnable runs on a new thread, and uploader callbacks become handler messages.
 * The helper listener classes call back into the package-private members here.
 */
package com.belriria.UI.upload;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ittuzi.photo.upload.OnPickerResultListener;
import com.ittuzi.photo.upload.PhotoGridAdapter;
import com.ittuzi.photo.upload.PhotoItem;
import com.ittuzi.photo.upload.UploadProgressDialog;
import com.belriria.UI.AccountActivity;
import com.belriria.UI.ContentActivity;
import com.belriria.UI.components.OnActionListener;
import com.belriria.UI.main.TopBar;
import com.belriria.app1.R;
import com.belriria.file.ImageUtils;
import com.belriria.log.Logger;
import com.belriria.net.FileUploader;
import com.belriria.net.UploadListener;
import com.belriria.json.JsonProcess;
import com.belriria.api.model.ArticleInfo;
import com.belriria.util.DialogUtil;
import com.belriria.util.NetworkUtil;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageuploadActivity extends Activity implements View.OnClickListener,UploadListener {
	private TopBar topBar;
	TextView tag1View;
	TextView tag2View;
	TextView tag3View;
	private GridView gridView;
	private EditText titleEdit;
	private Button uploadButton;
	/**
	 * Path of the last picked image; it is replaced by the compressed file's path before being
	 * stored in a PhotoItem.
	 */
	private String imagePath;
	/**
	 * Uri of the last camera target or gallery pick. capturePhoto sets it before launching the
	 * camera so handlePickResult can read it for request code 1.
	 */
	private Uri imageUri;
	/**
	 * Text of the last tapped tag label. submitUpload requires it, and UploadRunnable appends it
	 * after a comma to the college name.
	 */
	String tag;
	/**
	 * Response parsed from the most recent result message, whatever its status;
	 * UploadSuccessListener reads it to open the uploaded file.
	 */
	ArticleInfo uploadResponse;

	UploadProgressDialog progressDialog;
	/**微型相框列表*/
	PhotoGridAdapter adapter;	
	/**
	 * Raw list of PhotoItem shared with the adapter. The code here never leaves it empty; it holds
	 * at most six photos and ends with a plus item unless six are held.
	 */
	List imageItems;
	/**
	 * Photo count fixed when the upload starts; it is compared with successCount when message 6
	 * arrives.
	 */
	int uploadTotal = 0;
	/**
	 * Byte length from the latest onTotalLength and the divisor for progress; while it is zero,
	 * progress messages are ignored.
	 */
	int totalLength = 0;
	/**
	 * Number of result messages whose response reports success; startUpload resets it.
	 */
	int successCount = 0;
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread; every upload
	 * callback is relayed through it.
	 */
	Handler handler = new UploadHandler(this);
	OnPickerResultListener pickerListener = new PickerResultListener(this);
	private OnActionListener progressListener = new UploadCancelListener(this);
	  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_uploadimage_main);
        initTopBar();
        initViews();
        // tagClickListener is set by a field initialiser, which runs at construction, so it is
        // already non-null here even though it is declared further down.
        findViewById(R.id.textview_uploadfile_tag1).setOnClickListener(tagClickListener);
        findViewById(R.id.textview_uploadfile_tag2).setOnClickListener(tagClickListener);
        findViewById(R.id.textview_uploadfile_tag3).setOnClickListener(tagClickListener);
         
        tag1View = (TextView)findViewById(R.id.view_uploadfile_tag1);
        tag2View = (TextView)findViewById(R.id.view_uploadfile_tag2);
        tag3View = (TextView)findViewById(R.id.view_uploadfile_tag3);
        
        // Without a stored UID only the login dialog appears; the launch intent is not handled and
        // clearUploadDir is not called.
        if(!promptLoginIfNeeded()){
        	handleLaunchIntent();    	
        	ImageUtils.clearUploadDir();
        }   
        
    }
    
    //点击标签的监听
    View.OnClickListener tagClickListener = new TagClickListener(this);
	   
    
    /**
     * Returns true after showing the login prompt when the stored UID is missing or empty, and
     * false otherwise.
     */
    private boolean promptLoginIfNeeded(){
    	boolean status = false;
    	String uid = SettingStore.getInstance().getString(SettingKey.UID, "");
    	if (TextUtils.isEmpty(uid)){
    		String title = getString(R.string.str_warm_tips);    		
    		String body = getString(R.string.str_cloud_no_login_tips);
    		DialogInterface.OnClickListener diListener = new AccountLoginListener(this);
    		DialogUtil.showDialog(this, title, body, diListener, null, false).show();
    		status = true;
    	}
    	return status;
    }
   
    private void initTopBar(){
    	// The top bar is looked up once and reused if this runs again.
    	if(null == topBar){
    		topBar = (TopBar) findViewById(R.id.imageupload_top_bar);
    	}
    	
    	topBar.setTitleText(getString(R.string.str_camera_upload_file));
    	
    	topBar.setLeftButton(true, new FinishClickListener(this), R.drawable.g_back);
    }
      
    private void handleLaunchIntent(){
    	Intent intent = getIntent();
    	if(intent != null){    		
    		// Extra 1 opens the camera and 2 the gallery. If the extra is absent or has any other
    		// value, the screen waits for the user.
    		int isTackPicture = intent.getIntExtra("INTENT_EXTRE_IS_TACK_PICTURE", 0);
    		if(isTackPicture == 1){
    			capturePhoto();
    		}else if(isTackPicture == 2){
    			pickPhoto();
    		}
    	}
    }  
   
    private void initViews(){
        titleEdit = (EditText) findViewById(R.id.editText_upload_tittle);
        uploadButton = (Button) findViewById(R.id.uploadImage);
        uploadButton.setOnClickListener(this);
        gridView = (GridView)findViewById(R.id.gridview);
		adapter = new PhotoGridAdapter(this);
        // The list starts as a single plus item, so photoCount is 0 and the grid shows only the
        // add tile.
        imageItems = new ArrayList();
        PhotoItem plus = new PhotoItem();
		plus.isPlus = true;		
		imageItems.add(plus);
		 
		adapter.setItems(imageItems);
		adapter.setOnPickerResultListener(pickerListener);
		gridView.setAdapter(adapter);
        
    }
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.uploadImage:
			// The tap does no checks itself; it posts message 1, and UploadHandler then calls
			// submitUpload.
			handler.sendEmptyMessage(1);
			break;

		default:
			break;
		}		
	}
    
    /** 需要在Activity里实现onActivityResult,不然监听不到拍照完成的消息*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled camera or gallery returns are ignored; only RESULT_OK reaches
		// handlePickResult, while super is called in every case.
		if (resultCode == RESULT_OK){
			handlePickResult(requestCode,data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}    
    
	final void submitUpload(){
    	String title = titleEdit.getText().toString();   
    	// A size below 2 means the list holds only the plus item, that is, no photos.
    	if(imageItems.size() < 2){
    		showMessageDialog(getString(R.string.str_uploadfile_picture_empty));
    	}else if(TextUtils.isEmpty(title)){
    		showMessageDialog(getString(R.string.str_uploadfile_tittle_empty));
    	}else if(TextUtils.isEmpty(tag)){
    		showMessageDialog(getString(R.string.str_uploadfile_tag_empty));
    	}else if(!NetworkUtil.isWifi(this)){
    		long total = 0;
    		int listSize = photoCount();
    		// Only photos are counted, not the plus item, and missing files add nothing. Example:
    		// files of 300000 and 212000 bytes give 512000 / 1024 = 500K.
    		for(int index = 0; index < listSize; index ++){
    			PhotoItem uploadItem = (PhotoItem)imageItems.get(index);
    			File file = new File(uploadItem.path);
    			if(file.exists()){
    				total += file.length();
    			}
    		}
    		String info = getString(R.string.str_uploadfile_no_wifi_tips);
    		info += (total / 1024) + "K";
    		 showNoWifiDialog(info);
    	}else{    		 
    		startUpload();
    	}  
	}
	
	final void startUpload(){
		// successCount is reset so earlier runs are not counted, and uploadTotal is fixed now for
		// the comparison made on message 6.
		successCount = 0;
		uploadTotal = photoCount();
		String title = titleEdit.getText().toString();		
		String schoolCode  = SettingStore.getInstance().getString(SettingKey.SCHOOL_CODE, "0");
		final FileUploader uploader = FileUploader.getInstance();
		// The listener is set before the thread starts, so the first callbacks already reach this
		// activity.
		uploader.setListener(this);
		showProgressDialog();
		// The upload runs off the calling thread, and UploadRunnable finishes by sending message
		// 6.
		new Thread(new UploadRunnable(this, schoolCode, title, uploader)).start();		
	}

    /*-----监听上传进度-----*/
	@Override
	public void onProgress(int bytes) {
		// The byte count travels as message 5 in arg1, so the progress dialog is only changed from
		// UploadHandler.
		Message msg = Message.obtain();
		msg.what = 5;
		msg.arg1 = bytes;
		handler.sendMessage(msg);
	}
    /*-----监听上传文件的大小-----*/
	@Override
	public void onTotalLength(int length) {
		// Posted as message 4; UploadHandler stores it in totalLength for later percentages.
		Message msg = Message.obtain();
		msg.what = 4;
		msg.arg1 = length;
		handler.sendMessage(msg);
	}
	
    /*-----解析服务器返回的上传结果 -----*/
	@Override
	public void onResult(int responseCode, String responseMsg) {
		JsonProcess jsonP = new JsonProcess();
		ArticleInfo responseArticleInfo = (ArticleInfo) jsonP.parseResponse(
				responseMsg, 16);
		
		// The parsed ArticleInfo, which may be null, goes out as message 2 with the response code,
		// and UploadHandler decides there whether it counts as a success.
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = responseCode;
		msg.obj = responseArticleInfo;
		handler.sendMessage(msg); 
	}
	
    /*-----调用相机程序拍照 -----*/
    final void capturePhoto() {
    	// Camera capture needs mounted external storage; otherwise only a toast is shown.
    	String status = Environment.getExternalStorageState();
    	if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
    		//创建一个Intent
           Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
           // An empty row is inserted so MediaStore returns a uri for the camera to write to;
           // handlePickResult later reads the file path from it.
           ContentValues values = new ContentValues();
           imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
           //将照相机拍摄的照片保存在Uri中
           intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
           //这里一定要使用startActivityForResult，否则获取不到拍照的文件
           startActivityForResult(intent, 1);
    	} else {
            Toast.makeText(ImageuploadActivity.this, "内存卡不存在", Toast.LENGTH_LONG).show();
    	}
    
    }

    /*-----从图库中选择文件 -----*/
	private void pickPhoto() {
		// Request code 2 marks a gallery pick, and the chosen uri comes back in the result
		// intent's data.
		Intent intent = new Intent();  
        intent.setType("image/*");  
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 2);  		
	}
	
    /*-----拍照或从图库中选择文件完成之后,取得图片路径并加入列表 -----*/
	private void handlePickResult(int requestCode, Intent data){   	
        // Gallery results carry their uri in data, while camera results (code 1) reuse the
        // imageUri set by capturePhoto.
        if(requestCode == 2){  
            if (data == null) {  
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();  
                return;  
            }  
            imageUri = data.getData();   
            if(imageUri == null){
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();  
            	return;
            }
        }
        String[] proj = {MediaStore.Images.Media.DATA};
           
        // The DATA column gives the file system path of the image behind the uri.
        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
        // 获得用户选择的图片的索引值
        if(cursor != null){
	        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
	        // 将光标移至开头 ，这个很重要，不小心很容易引起越界
	        cursor.moveToFirst();
	        // 最后根据索引值获取图片路径
	        imagePath = cursor.getString(column_index);     
	        //如果是小于4.0 则执行关闭
            try {
				// Build.VERSION.SDK is a string, so it is parsed. On 4.0 and later the managed
				// cursor is left open for the activity to handle.
				final int version = Integer.parseInt(Build.VERSION.SDK);
	            if (version < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	                cursor.close();
	            }
            } catch (Exception e) {
                Logger.info("ImageuploadActivity", "error:" + e);
            }        	
        }      
        Log.i("ImageuploadActivity", "imagePath = "+imagePath);
        // Only these four exact endings pass, so for example ".jpeg" or ".Jpg" is rejected with a
        // toast.
        if (imagePath != null && (imagePath.endsWith(".png") || imagePath.endsWith(".PNG")|| imagePath.endsWith(".jpg") || imagePath.endsWith(".JPG"))) {
        	// The stored photo is the compressed copy; a null result adds nothing and shows no
        	// message.
        	imagePath = ImageUtils.compressImage(imagePath);
        	if(imagePath != null){      		
           		PhotoItem photo = new PhotoItem();
               	photo.path = imagePath;
               	// The file name is the text after the last slash, for example "/a/b/c.jpg" gives
               	// "c.jpg". Deletion matches on this name.
               	photo.fileName = imagePath.substring(imagePath.lastIndexOf("/")+1, imagePath.length());
               	Log.i("ImageuploadActivity", "dir = "+photo.path + " filename = "+photo.fileName);
               	// The last item is removed and the photo takes its place, and a plus item returns
               	// only while five or fewer entries remain. Example: [p1..p4, plus] becomes
               	// [p1..p5, plus], and [p1..p5, plus] becomes [p1..p6].
               	imageItems.remove(imageItems.size()-1);
               	imageItems.add(photo); 
               	if(imageItems.size()<=5){
               		PhotoItem lastItem = new PhotoItem();
               		lastItem.isPlus = true;               	
               		imageItems.add(lastItem);
               	}
               	adapter.notifyDataSetChanged();
            }
        }else{
            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
        } 
        
	}   
    
    /**
     * Shown after a full success; the positive button opens the uploaded file through
     * UploadSuccessListener.
     */
    void showUploadSuccessDialog(String info){
    	String title = getString(R.string.str_warm_tips);
    	DialogInterface.OnClickListener positiveListener = new UploadSuccessListener(this);
    	DialogUtil.showDialog(this, title, info, positiveListener,null,false).show();
    }
    
    /**
     * Plain notice whose positive button triggers no further action.
     */
    void showMessageDialog(String info){
    	String title = getString(R.string.str_warm_tips);
    	DialogInterface.OnClickListener positiveListener = new NoOpDialogListener(this);
    	DialogUtil.showDialog(this, title, info, positiveListener,null,true).show();
    }
    
    private void showNoWifiDialog(String info){
    	String title = getString(R.string.str_warm_tips);
    	DialogInterface.OnClickListener positiveListener = new StartUploadListener(this);
    	DialogUtil.showDialog(this, title, info, positiveListener,null,false).show();

    }
    
    /**
     * The dialog is built once and reused. It is not cancelable, so stopping goes through
     * progressListener, which cancels FileUploader.
     */
    private void showProgressDialog(){
    	if(null == progressDialog){
    		progressDialog = new UploadProgressDialog(this);
    		progressDialog.setCancelable(false);
    	}
    	progressDialog.show();
    	progressDialog.setMessage("开始上传");
    	progressDialog.setTitleText("上传");
    	progressDialog.setOnActionListener(progressListener);    	
    }
    
    final void openAccountActivity(){
		Intent intent = new Intent(ImageuploadActivity.this,AccountActivity.class);
		startActivity(intent);    	
    }
    
    final void setTag(String tag){
    	this.tag = tag;
    }
    
    final void confirmDeleteFile(String fileName){
		String title = getString(R.string.str_warm_tips);
		String info = getString(R.string.str_uploadfile_delete_tips);
		DialogInterface.OnClickListener positiveListener = new DeleteConfirmListener(this,fileName);
		DialogUtil.showDialog(this, title, info, positiveListener,null,false).show();    	
    }
    
    /** 照片张数：末尾的"+"不算，六张时已无"+" */
    final int photoCount(){
    	// Example: [p1, p2, plus] gives 2, and six photos with no plus give 6. It reads the last
    	// item, so the list must not be empty.
    	return ((PhotoItem)imageItems.get(imageItems.size()-1)).isPlus ? imageItems.size() - 1 : imageItems.size();
    }
    
    /**
     * Clears the title and resets the photos to a single plus item; the chosen tag and the tag
     * views stay as they are.
     */
    final void resetUploadList(){
        titleEdit.setText("");
    	imageItems.clear();
    	PhotoItem plus = new PhotoItem();
		plus.isPlus = true;		
		imageItems.add(plus);
		adapter.notifyDataSetChanged();    	
    }
    
    /**
     * Opens ContentActivity with the uploaded file's id, URLs, name and type as extras.
     */
    final void openUploadedFile(int fileId, String downloadUrl, String previewUrl, String fileName, String fileType){
		Intent intent = new Intent();
		intent.setClass(this, ContentActivity.class);
		intent.putExtra("IntentExtra_File_id", fileId);
		intent.putExtra("IntentExtra_File_downloadUrl", downloadUrl);
		intent.putExtra("IntentExtra_File_PreviewUrl", previewUrl);
		intent.putExtra("IntentExtra_File_Name", fileName);
		intent.putExtra("IntentExtra_File_Type", fileType);
		startActivity(intent);    	
    }
	  
}
