/*
 * Animates a GestureComponentsFilePicture's scroll by distance over 300 ms in 30 ms steps. At the
 * end it commits the distance to scrollX and reports the resulting page.
 */
package com.belriria.UI.components;

import android.view.animation.Interpolator;

class ScrollRunnable implements Runnable {

	ScrollRunnable(GestureComponentsFilePicture picture){
		this.picture=picture;
	}
	public void start(Interpolator interpolator,int distance){
		this.distance=distance;
		this.interpolator=interpolator;
		startTime=System.currentTimeMillis();
		picture.handler.postDelayed(this,30);
	}

	@Override
	public void run() {
		// Progress is the elapsed time divided by 300 ms. For example, after 150 ms with a linear
		// interpolator and distance 600, the view scrolls to scrollX plus 300.
		float dura=(System.currentTimeMillis()-startTime)*1.0f/300.0f;
		// Removing the runnable first keeps at most one copy of it queued.
		picture.handler.removeCallbacks(this);
		if(dura>1.0f){
			picture.scrollX+=distance;
			// Example: scrollX 1440 in a view 720 pixels wide gives page 2.
			int current=picture.scrollX/picture.getWidth();//处理结束拖动事件
			if(picture.listener!=null)picture.listener.onPageChanged(current);//提交结果
			picture.scrollTo(picture.scrollX,0);
		}else{
			if(!picture.scrolling){
				picture.handler.postDelayed(this,30);
				picture.scrollTo((int)(interpolator.getInterpolation(dura)*distance)+picture.scrollX,0);
			}
			else{
				picture.handler.removeCallbacks(this);
			}
		}
	}

	final GestureComponentsFilePicture picture;
	private long startTime;
	private Interpolator interpolator;
	private int distance;
}
