/*
 * Routes clicks from UiFramework's settings, camera mask and search views. While no
 * FrameworkListener is set, every click is ignored, even those that only toggle the mask. Settings
 * items and the search area pass their view id to onActionClick. The camera choices toggle the
 * mask and then report, while the mask's background only toggles it. The search button opens the
 * sort popup when text has been typed.
 */
package com.belriria.UI.main;

import android.text.TextUtils;
import android.view.View;

import com.belriria.app1.R;

class UiFrameworkClickListener implements View.OnClickListener {
	final UiFramework framework;
	
	UiFrameworkClickListener(final UiFramework framework) {
		this.framework = framework;
	}

	@Override
	public void onClick(final View view) {
		if (framework.listener == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.linearlayout_setting_account:
		case R.id.textView_setting_money:
		case R.id.textView_setting_download:
		case R.id.textView_setting_plp:
		case R.id.textView_setting_abountus:
			framework.listener.onActionClick(view.getId());
			break;

		case R.id.textView_setting_yaoyiyao_switch:
			framework.listener.onActionClick(view.getId());
			break;

		// toggleCameraMask only flips visibility, so these branches take the mask to be showing
		// and close it before the action is reported.
		case R.id.textview_camera_take_photo: // take photo
		case R.id.textview_camera_select_photo: // select from gallery
		case R.id.textview_camera_qrcode: // QR code
			framework.toggleCameraMask();
			framework.listener.onActionClick(view.getId());
			break;

		case R.id.linearlayout_camera_select_mask:
			framework.toggleCameraMask();
			break;

		case R.id.linearch_search_file_data:
			framework.listener.onActionClick(view.getId());

			break;
		case R.id.button_search:
			// An empty input or a missing popup does nothing, and any failure while showing the
			// popup is swallowed.
			try {				
				if (!TextUtils.isEmpty(framework.searchInput.getText().toString()) 
						&& framework.popupMenu != null) {
					framework.popupMenu.show(view);	
				}			
			} catch (Throwable e) {
			}
			break;
		}
	}
}
