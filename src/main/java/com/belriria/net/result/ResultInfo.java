/*
 * Result type adding public fields for success, paging, a total, a message, a token and a url to
 * BaseResult.
 */
package com.belriria.net.result;

import com.belriria.api.model.BaseResult;

public class ResultInfo extends BaseResult {
	public boolean success;
	public boolean hasNext;
	public int total;
	public String message;
	public String token;
	public String url;
}
