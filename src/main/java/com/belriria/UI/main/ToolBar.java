/*
 * Bottom tab bar that inflates a three-tab layout into itself, routes every tab click to one
 * shared click listener and marks the selected tab by disabling its icon and text. The activity
 * stores a TabChangeListener here and selects tabs through setTab, and a red point on the third
 * tab is toggled through setRedPointVisible.
 */
package com.belriria.UI.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belriria.app1.R;

public class ToolBar extends LinearLayout {
	private Context context = null;

	private LinearLayout tab1Layout = null;
	private LinearLayout tab2Layout = null;
	private LinearLayout tab3Layout = null;
	private ImageView tab1Icon;
	private ImageView tab2Icon;
	private ImageView tab3Icon;
	private TextView tab1Text;
	private TextView tab2Text;
	private TextView tab3Text;
	private ImageView tab3RedPoint;
	/**
	 * Stored for tab changes; no method in this class calls it.
	 */
	TabChangeListener tabListener;

	public ToolBar(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		this.context = context;
		// In the layout editor nothing is inflated, so the bar stays empty there.
		if (isInEditMode()) {
			return;
		}
		initViews();
	}

	public void setTabListener(TabChangeListener listener) {
		tabListener = listener;
	}

	private final void initViews() {
		try {
			View rootView = LayoutInflater.from(context).inflate(R.layout.new_layout_toolbar, null);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(rootView, params);
			if (null != rootView) {
				tab1Layout = (LinearLayout) findViewById(R.id.LinearLayout_toolbar_tab1);
				tab1Icon = (ImageView) findViewById(R.id.imageview_toolbar_tab1);
				tab1Text = (TextView) findViewById(R.id.textview_toolbar_tab1);
				// All three tab layouts share tabClickListener, which is built with this bar.
				tab1Layout.setOnClickListener(tabClickListener);
				tab2Layout = (LinearLayout) findViewById(R.id.LinearLayout_toolbar_tab2);
				tab2Icon = (ImageView) findViewById(R.id.imageview_toolbar_tab2);
				tab2Text = (TextView) findViewById(R.id.textview_toolbar_tab2);
				tab2Layout.setOnClickListener(tabClickListener);
				tab3Layout = (LinearLayout) findViewById(R.id.LinearLayout_toolbar_tab3);
				tab3Icon = (ImageView) findViewById(R.id.imageview_toolbar_tab3);
				tab3Text = (TextView) findViewById(R.id.textview_toolbar_tab3);
				tab3Layout.setOnClickListener(tabClickListener);
				tab3RedPoint= (ImageView) findViewById(R.id.toolbar_tab3_red_point);
			}
			// The bar starts with the first tab selected.
			setTab(0);
		} catch (Exception e) {
		}
	}

	OnClickListener tabClickListener = new ToolBarClickListener(this);

	/**
	 * The selected tab's icon and text are disabled and the other two tabs enabled; values other
	 * than 0, 1 and 2 change nothing.
	 */
	public void setTab(int tab) {
		switch (tab) {
			case 0:
				tab1Icon.setEnabled(false);
				tab2Icon.setEnabled(true);
				tab3Icon.setEnabled(true);
				tab1Text.setEnabled(false);
				tab2Text.setEnabled(true);
				tab3Text.setEnabled(true);
				break;
			case 1:
				tab1Icon.setEnabled(true);
				tab2Icon.setEnabled(false);
				tab3Icon.setEnabled(true);
				tab1Text.setEnabled(true);
				tab2Text.setEnabled(false);
				tab3Text.setEnabled(true);
				break;
			case 2:
				tab1Icon.setEnabled(true);
				tab2Icon.setEnabled(true);
				tab3Icon.setEnabled(false);
				tab1Text.setEnabled(true);
				tab2Text.setEnabled(true);
				tab3Text.setEnabled(false);
				break;
		}
	}
	/**
	 * Hiding uses INVISIBLE, so the point keeps its layout space.
	 */
	public void setRedPointVisible(boolean isvisible){
		if(isvisible){
			tab3RedPoint.setVisibility(View.VISIBLE);
		}else{
			tab3RedPoint.setVisibility(View.INVISIBLE);
		}
	}
}
