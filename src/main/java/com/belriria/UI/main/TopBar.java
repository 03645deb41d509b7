/*
 * Title bar view that inflates a layout holding a left button, a title, a right button, a red
 * point and a progress bar, then offers setters that activities use to show, hide, label and wire
 * these parts. Views are looked up once at construction, and every hide uses INVISIBLE, so the
 * bar's layout never shifts.
 */
package com.belriria.UI.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belriria.app1.R;

public class TopBar extends LinearLayout {
	public static int state = 0;
	private Button rightButton = null;
	private Button leftButton = null;
	private View contentView = null;
	private TextView titleView = null;
	private Context context = null;
	private ProgressBar progressBar;

	private ImageView redPoint;

	public TopBar(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		this.context = context;
		// In the layout editor nothing is inflated, so the bar stays empty there.
		if (isInEditMode()) {
			return;
		}
		initViews();
	}

	private final void initViews() {
		try {
			contentView = LayoutInflater.from(context).inflate(R.layout.custom_topbar, null);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(contentView, params);
			if (contentView != null) {
				leftButton = (Button) findViewById(R.id.custom_topbar_btn_left);
				titleView = (TextView) findViewById(R.id.title_text);
				rightButton = (Button) findViewById(R.id.custom_topbar_btn_right);
				redPoint = (ImageView) findViewById(R.id.imageview_topbar_red_point);
				progressBar= (ProgressBar) findViewById(R.id.progressbar_topbar);
			}
		} catch (java.lang.Exception e) {
		}
	}

	/**
	 * flag picks the button, true for left and false for right, and flag1 becomes its enabled
	 * state; a button that was not found is skipped.
	 */
	public void setButtonEnabled(boolean flag, boolean flag1) {
		if (flag && null != leftButton) {
			leftButton.setEnabled(flag1);
		}
		if (!flag && null != rightButton) {
			rightButton.setEnabled(flag1);
		}
	}

	public void setRightButtonText(int arg) {
		rightButton.setText(arg);
	}

	public void setRightButtonTextColor(int arg) {
		rightButton.setTextColor(arg);

	}

	/**
	 * The background resource is set even when the button is hidden, and a null listener keeps the
	 * one already attached instead of clearing it.
	 */
	public void setRightButton(boolean visable, View.OnClickListener listener, int id) {
		if (visable) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.INVISIBLE);
		}
		rightButton.setBackgroundResource(id);
		if (null != listener) {
			rightButton.setOnClickListener(listener);
		}

	}

	public void setRightButton(boolean visable, View.OnClickListener listener) {
		if (visable) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.INVISIBLE);
		}
		if (null != listener) {
			rightButton.setOnClickListener(listener);
		}
	}

	/**
	 * An id of 0 clears all compound drawables; any other id is drawn at the button's right end,
	 * the third slot.
	 */
	public void setRightButtonDrawableLeft(int id) {
		if (id == 0) {
			rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(id), null);
		}
	}

	public void setLeftButtonText(int arg) {
		leftButton.setText(arg);
	}

	public void setLeftButtonTextColor(int arg) {
		leftButton.setTextColor(arg);
	}

	public void setLeftButton(boolean visable, View.OnClickListener listener) {
		if (visable) {
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.INVISIBLE);
		}
		if (null != listener) {
			leftButton.setOnClickListener(listener);
		}
	}

	/**
	 * Works like the right-button version; MainUiActivity2 passes background 0 to remove the
	 * background and null to keep the old listener.
	 */
	public void setLeftButton(boolean visable, View.OnClickListener listener, int id) {
		if (visable) {
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.INVISIBLE);
		}
		leftButton.setBackgroundResource(id);
		if (null != listener) {
			leftButton.setOnClickListener(listener);
		}
	}

	public void setTitleText(int arg) {
		titleView.setText(arg);
	}

	public void setTitleText(String arg) {
		titleView.setText(arg);
	}

	/**
	 * Draws r at the title's right end, and 0 removes it, which updateTitleBar uses to hide the
	 * arrow.
	 */
	public void setTittleRes(int r) {
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, r, 0);
	}

	/**
	 * Unlike the button setters, this passes null straight on, so null removes any title click
	 * listener.
	 */
	public void setTittleListener(View.OnClickListener listener) {
		titleView.setOnClickListener(listener);
	}

	/**
	 * The image goes on the title's left side, and any right-end drawable set by setTittleRes is
	 * removed.
	 */
	public void setTitleText(String arg, int image) {
		titleView.setText(arg);
		titleView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(image), null, null, null);
	}

	public void setTitleTextVisibility(boolean visibility) {
		if (visibility) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.INVISIBLE);
		}
	}
	public void setRedPointVisible(boolean isvisible){
		if(isvisible){
			redPoint.setVisibility(View.VISIBLE);
		}else{
			redPoint.setVisibility(View.INVISIBLE);
		}
	}
	public void setProgressVisible(boolean isvisible){
		if(isvisible){
			progressBar.setVisibility(View.VISIBLE);
		}else{
			progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
