/*
 * Relays download progress from the result code 8344 to ContentActivity's download button. Its
 * progress int runs from 0 to 99 for a percentage, 100 on completion and -1 on failure. Callbacks
 * run on the handler's thread.
 */
package com.belriria.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.belriria.app1.R;

class DownloadReceiver extends ResultReceiver
{
	final ContentActivity activity;

	public DownloadReceiver(ContentActivity activity, Handler handler)
	{
		super(handler);
		this.activity = activity;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData)
	{
		super.onReceiveResult(resultCode, resultData);
		// Other result codes are ignored.
		if (resultCode == 8344)
		{
			int progress = resultData.getInt("progress");			
			if (progress != 100 && progress != -1)
			{
				// Progress 42 shows the progress label followed by "42%)".
				activity.downloadButton.setText(activity.getString(R.string.str_download_process) + progress + "%)");
			}
			if (progress == 100)
			{
				activity.downloadButton.setText(activity.getString(R.string.str_textview_download));
				activity.downloadButton.setEnabled(false);
				activity.downloadButton.setText(activity.getString(R.string.str_download_over));
				activity.onDownloadFinished();
			}
			else if (progress == -1)
			{
				activity.showToast(activity.getString(R.string.str_download_fail));
				activity.downloadButton.setText(activity.getString(R.string.str_textview_download));
			}
		}
	}
}
