package com.belriria.net;

/**
 * 上传进度与结果的回调，在上传线程中调用
 */
public interface UploadListener {

	/**
	 * 已写出的字节数
	 */
	void onProgress(int bytes);

	/**
	 * 要写出的总字节数
	 */
	void onTotalLength(int length);

	/**
	 * 上传结束：HTTP 响应码与响应内容；失败或取消时响应码为 -1，内容为null
	 */
	void onResult(int responseCode, String responseMsg);
}
