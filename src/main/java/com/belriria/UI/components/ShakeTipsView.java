/*
 * Shows a tips message with a close icon and an optional ask line, built from an inflated layout
 * that is added as a child of this view. showTips makes the view visible and queues message 0 on
 * hideHandler to be handled after the delay. hideTips hides the view and clears the visibility
 * flag.
 */
package com.belriria.UI.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belriria.app1.R;

public class ShakeTipsView extends LinearLayout {

	public ShakeTipsView(Context context, AttributeSet attrs) {
		 super(context, attrs);  
		    this.context = context;
		    // initView must run here, because every setter uses the views it looks up.
		    initView();
	}

	private void initView(){
		LayoutInflater mInflater = LayoutInflater.from(context);
         View view = mInflater.inflate(R.layout.layout_shake_tips, null);
         addView(view, new LayoutParams(LayoutParams.FILL_PARENT,
                 LayoutParams.FILL_PARENT));
         // findViewById on this view reaches into the inflated layout because that layout was just
         // added as a child.
         tipsText=(TextView)findViewById(R.id.textview_shake_tips);
         findViewById(R.id.imageview_delete_shake_tips).setOnClickListener(new ShakeTipsClickListener(this));
         askLayout=(LinearLayout)findViewById(R.id.linearlayout_ask_text);
         askText=(TextView)findViewById(R.id.textview_ask_text);		
	}
	
	public void setTextViewAsk(String text){
		askLayout.setVisibility(VISIBLE);
		askText.setText(text);
		// The text is kept, so getAskText still returns it after setAskTextGone hides the row.
		askTextValue=text;
	}
	
	public void setAskTextGone(){
		askLayout.setVisibility(GONE);
	}
	
	public String getAskText(){
		return askTextValue;
	}
	
	public void setTextView(String s){
		if(tipsText!=null){
			tipsText.setText(s);
			// The value is recorded only when the tips text view exists, so getTipsText stays in
			// step with what is shown.
			tipsTextValue=s;
		}
	}
	
	public String getTipsText(){
		return tipsTextValue;
	}
	
	/**
	 * delay is in milliseconds. Each call replaces a message 0 still queued by an earlier one.
	 */
	public void showTips(long delay){
		tipsVisible=true;
		setVisibility(View.VISIBLE);
		hideHandler.removeMessages(0);
		hideHandler.sendEmptyMessageDelayed(0, delay);
	}
	
	final void hideTips(){	
		tipsVisible=false;	
		setVisibility(View.GONE);
	}

	public boolean isTipsVisible() {
		return tipsVisible;
	}
	
	private LinearLayout askLayout;
	private TextView tipsText;
	private TextView askText;
	private String tipsTextValue;
	private boolean tipsVisible=false;
	private String askTextValue;
	Handler hideHandler=new ShakeTipsHandler(this);
	
	private Context context;
}
