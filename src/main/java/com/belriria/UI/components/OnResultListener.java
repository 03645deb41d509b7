/*
 * Callback that receives a Credentials object as its result.
 */
package com.belriria.UI.components;

import com.belriria.api.model.Credentials;

public interface OnResultListener {
	void onResult(Credentials credentials);
}
