/*
 * Builds the icon file name from the stored school code plus ".png", reads its bytes with
 * FileDownloader, and passes a copy enlarged 1.2 times to the IconLoader's callback on the worker
 * thread.
 */
package com.belriria.UI.ctrl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.belriria.file.FileDownloader;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

/**
 * 加载图标任务类。
 * <p>
 * 读取学校图标并放大1.2倍后交给回调。
 */
class IconScaleTask implements Runnable {

	final IconLoader flow;

	IconScaleTask(IconLoader flow) {
		this.flow = flow;
	}

	@Override
	public void run() {

		SettingStore store =SettingStore.getInstance();
		String schoolCode = store.getString(SettingKey.SCHOOL_CODE, "");
		String iconName = schoolCode + ".png";

		FileDownloader downloader = new FileDownloader();

		byte[] data = downloader.readFile("icon", iconName);

		// If no bytes are read, or the bytes do not decode to a bitmap, the task ends without
		// calling the callback.
		if (data != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// 取得想要缩放的matrix参数
				Matrix matrix = new Matrix();
				// Example: a 100 by 80 source comes out at 120 by 96.
				matrix.postScale(1.2f, 1.2f);
				// 得到新的图片
				Bitmap iconBmp = Bitmap.createBitmap(bitmap, 0, 0, width,
						height, matrix, true);

				flow.callback.onIconReady(iconBmp);
			}
		}

	}
}
