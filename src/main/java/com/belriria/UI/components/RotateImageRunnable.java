/*
 * Rotation step for RotateImageView: each run adds degreeStep to degree, redraws, and reposts
 * rotateRunnable after 40 ms.
 */
package com.belriria.UI.components;

/**
 * RotateImageView 的旋转任务，每40毫秒旋转一次
 */
class RotateImageRunnable implements Runnable{

	final RotateImageView rotateImageView;

	RotateImageRunnable(RotateImageView rotateImageView) {
		this.rotateImageView = rotateImageView;
	}

	public void run() {
		// 使用handler实现循环旋转
		rotateImageView.degree += rotateImageView.degreeStep;
		rotateImageView.invalidate();
		// Removing pending posts first keeps only one rotateRunnable queued on the handler.
		rotateImageView.handler.removeCallbacks(rotateImageView.rotateRunnable);
		rotateImageView.handler.postDelayed(rotateImageView.rotateRunnable, 40L);
	}
}
