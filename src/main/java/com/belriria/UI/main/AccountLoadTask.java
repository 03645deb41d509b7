package com.belriria.UI.main;

import com.belriria.api.ApiClient;
import com.belriria.api.model.UserInfo;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

class AccountLoadTask implements Runnable {
	final MainUiActivity2 activity;

	AccountLoadTask(final MainUiActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Uses the stored IMEI, school code and version, with empty strings when unset. Any
		// exception is swallowed, and cacheCatchImages is then not called.
		try {
			ApiClient client = new ApiClient();
			UserInfo info = client.fetchHomeConfig(SettingStore.getInstance().getString(SettingKey.IMEI, ""), 
					SettingStore.getInstance().getString(SettingKey.SCHOOL_CODE, ""), 
					SettingStore.getInstance().getString(SettingKey.VERSION, ""));
			activity.cacheCatchImages(info);
		} catch (Exception e) {
		}
	}
}
