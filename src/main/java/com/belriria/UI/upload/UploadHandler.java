/*
 * Relays upload events onto the main thread. Message 1 runs submitUpload, 2 tallies a server
 * result, 4 stores the total byte length, 5 updates the progress dialog, and 6 closes it and
 * reports the outcome.
 */
package com.belriria.UI.upload;

import android.os.Handler;
import android.os.Message;

import com.belriria.api.model.ArticleInfo;
import com.belriria.api.model.ResultCode;

class UploadHandler extends Handler{
	final ImageuploadActivity activity;
	UploadHandler(ImageuploadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		case 1:
			activity.submitUpload();
			break;
		case 2:
			activity.uploadResponse = (ArticleInfo)msg.obj;
			// A result counts only when its status equals ResultCode.SUCC and code is "0"; the
			// response is stored either way.
			if(activity.uploadResponse != null 
				&& activity.uploadResponse.getStatus() == ResultCode.SUCC.getCode()
				&& activity.uploadResponse.code != null
				&& activity.uploadResponse.code.equals("0"))
			{
				activity.successCount ++;
			}
			break;
		case 4:
			activity.totalLength = msg.arg1;			
			break;
		case 5:
			if(0 != activity.totalLength)
			{
				// Example: 51200 of 204800 bytes gives 25 percent and the text "50k / 200k".
				int progress = msg.arg1*100/activity.totalLength;
				if(null != activity.progressDialog)
				{
					activity.progressDialog.setProgressText("正在上传 "
							+(msg.arg1 / 1024)+"k ／"+(activity.totalLength / 1024)+"k");
					activity.progressDialog.setProgress(progress);
				}
			}
			else
			{
				// Returning early skips only super.handleMessage, which the base Handler leaves
				// empty.
				return;
			}
			break;
		case 6:
			if(activity.progressDialog != null)
			{
				activity.progressDialog.dismiss();
			}
			// Any failed or missing result makes the counts differ, so the whole batch is reported
			// as failed.
			if(activity.successCount == activity.uploadTotal){
				activity.resetUploadList();
				activity.showUploadSuccessDialog("成功上传" + activity.successCount + "张，是否立即查看？");	
			}else{
				activity.showMessageDialog("上传失败");
			}
			break;	
		}
		super.handleMessage(msg);

	}	
}
