/*
 * Image view that decodes the main_bg drawable once at construction and scales it to three screen
 * widths by one screen height. onDraw paints that scaled bitmap at a horizontal offset of
 * scrollOffset and a top of 0. It does not call super.onDraw, so any drawable set through
 * ImageView methods is not painted.
 */
package com.belriria.UI.datatype;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.belriria.app1.R;

/**
 * 绘制三倍屏幕宽度的背景图
 */
public class MyImageView extends ImageView{
	
	private Bitmap scaledBitmap;
	private Bitmap sourceBitmap;
	private double scrollOffset = 0;
	
	public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        DisplayMetrics metric = getResources().getDisplayMetrics();
        int screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_bg);
        // Example: a 1080 by 1920 screen gives a 3240 by 1920 bitmap; the last argument turns on
        // filtering while scaling.
        scaledBitmap = Bitmap.createScaledBitmap
                (sourceBitmap, screenWidth * 3, screenHeight, true);

    }
	
	@Override
    public void onDraw(Canvas canvas) {
        Log.i("TAG","-----onDraw");
        Bitmap.createBitmap(scaledBitmap);
        canvas.drawBitmap(scaledBitmap, (float)scrollOffset, 0, null);

    }

}
