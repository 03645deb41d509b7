// Stand-in for the outside library com.ittuzi.photo.upload (no registry serves it): upload progress dialog with a cancel button.
package com.ittuzi.photo.upload;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belriria.UI.components.OnActionListener;

public class UploadProgressDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final TextView progressTextView;
	private final ProgressBar progressBar;
	private OnActionListener actionListener;

	public UploadProgressDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		messageView = new TextView(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressTextView = new TextView(context);
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					actionListener.onAction();
				}
			}
		});
		layout.addView(titleView);
		layout.addView(messageView);
		layout.addView(progressBar);
		layout.addView(progressTextView);
		layout.addView(cancelButton);
		setContentView(layout);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setMessage(String text) {
		messageView.setText(text);
	}

	public void setProgressText(String text) {
		progressTextView.setText(text);
	}

	/** percent, 0..100 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	/** called when the cancel button is tapped */
	public void setOnActionListener(OnActionListener listener) {
		actionListener = listener;
	}
}
