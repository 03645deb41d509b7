/*
 * Handles taps on the three tag labels. The view paired with the tapped label is made invisible
 * and the other two visible, so exactly one is hidden at a time. The tapped label's text then
 * becomes the activity's tag.
 */
package com.belriria.UI.upload;

import android.view.View;
import android.widget.TextView;

import com.belriria.app1.R;

// 点击标签的监听
class TagClickListener implements View.OnClickListener {
	final ImageuploadActivity activity;

	TagClickListener(ImageuploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_uploadfile_tag1:
			activity.tag1View.setVisibility(View.INVISIBLE);
			activity.tag2View.setVisibility(View.VISIBLE);
			activity.tag3View.setVisibility(View.VISIBLE);
			break;
		case R.id.textview_uploadfile_tag2:
			activity.tag1View.setVisibility(View.VISIBLE);
			activity.tag2View.setVisibility(View.INVISIBLE);
			activity.tag3View.setVisibility(View.VISIBLE);
			break;
		case R.id.textview_uploadfile_tag3:
			activity.tag1View.setVisibility(View.VISIBLE);
			activity.tag2View.setVisibility(View.VISIBLE);
			activity.tag3View.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		// Looking up the tapped view's own id returns that label, which must be a TextView for the
		// cast to succeed.
		TextView current = (TextView) activity.findViewById(v.getId());
		activity.setTag(current.getText().toString());

	}
}
