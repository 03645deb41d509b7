/*
 * Result whose success flag and two counts are filled from text values.
 */
package com.belriria.net.result;

import com.belriria.api.model.BaseResult;

public class ResultState extends BaseResult {
	private boolean success = false;

	public boolean isSuccess() {
		return success;
	}

	/**
	 * Only the exact string 1 sets success to true. Any other value, or null, leaves the flag as
	 * it was, so this method never resets it to false.
	 */
	public void parseSuccess(String value) {
		if (value != null && value.equals("1")) {
			success = true;
		} 
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}

	private int count = 0;

	public int getCount() {
		return count;
	}

	public void setCountText(String value) {
		// Integer.valueOf throws NumberFormatException on null or non-numeric text such as 12a,
		// leaving count unchanged.
		count = Integer.valueOf(value);
	}
	
	private int total = 0;

	public int getTotal() {
		return total;
	}

	public void setTotal(String value) {
		// Same parsing as setCountText: 42 becomes 42, while blank text throws.
		total = Integer.valueOf(value);
	}
}
