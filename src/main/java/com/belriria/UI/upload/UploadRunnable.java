/*
 * Uploads each photo from the activity's list in order on a background thread, one
 * uploadFileByPath call per file. Each call carries its own JSON request stating the file's index
 * and whether it is the last. When the loop ends, message 6 lets the handler compare successes
 * with the total.
 */
package com.belriria.UI.upload;

import java.util.HashMap;
import java.util.Map;

import com.ittuzi.photo.upload.PhotoItem;
import com.belriria.net.FileUploader;
import com.belriria.net.factory.RequestFactory;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

class UploadRunnable implements Runnable{
	final ImageuploadActivity activity;
	final String schoolCode;
	final String title;
	final FileUploader uploader;
	UploadRunnable(ImageuploadActivity activity, String schoolCode, String title,FileUploader uploader){
		this.activity = activity;
		this.schoolCode = schoolCode;
		this.title = title;
		this.uploader = uploader;
	}
	
	@Override
	public void run() {

		int listSize = activity.photoCount();		
		String uid = SettingStore.getInstance().getString(SettingKey.UID, "");
		// The tag follows a comma; for example, stored name "A" and tag "B" give "A,B".
		String collegeName = SettingStore.getInstance().getString(SettingKey.COLLEGE_NAME, "") + ","+ activity.tag;
		RequestFactory requestFactory = null;
		// The loop bound comes from photoCount, so the trailing plus item is never uploaded.
		for(int index = 0; index < listSize; index ++){
			PhotoItem uploadItem = (PhotoItem)activity.imageItems.get(index);
                if (requestFactory == null) {
					requestFactory = new RequestFactory();
				}
				boolean isLast = index == listSize - 1;
                String upLoadJson = requestFactory.buildUploadRequest(schoolCode,uid, title, index, collegeName, isLast).toJson();
                
				Map paras = new HashMap();
				paras.put("json_msg", upLoadJson);
				String path = uploadItem.path;
				uploader.uploadFileByPath(path,"Filedata", "http://api.upload.example/?action=AndroidProxy&upload=on",paras, upLoadJson);
		}
		// Message 6 is sent even if uploads failed; the final tally depends on every result
		// message being queued before it.
		activity.handler.sendEmptyMessage(6);
			
	}
}
