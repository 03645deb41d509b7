/*
 * Shows RegionItem entries as grid cells, each with an icon, a background and a name. Every cell
 * is freshly inflated and given the item's id as its view id and the item's name as its tag. Each
 * cell is wired to a shared GridItemClickListener, which reports the id and name to the
 * OnSelectListener.
 */
package com.belriria.UI.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belriria.app1.R;
import com.belriria.UI.datatype.OnSelectListener;
import com.belriria.UI.datatype.RegionItem;

import java.util.List;

public class GridAdapter extends BaseAdapter {

	public GridAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置显示项
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Zero means no override, so cells keep the layout's text color; a color whose int value is 0
	 * therefore cannot be chosen.
	 */
	public void setTextColor(int color) {
		textColor = color;
	}

	@Override
	public int getCount() {
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int position) {
		return (items == null ? null : items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled convertView is ignored, so each call inflates a new cell.
		convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		RelativeLayout relativeLayout = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout);
		imageView.setImageResource(((RegionItem) items.get(position)).iconRes);
		relativeLayout
				.setBackgroundResource(((RegionItem) items.get(position)).backgroundRes);
		// Alpha runs from 0 to 255, so 225 leaves the background about 88 percent opaque.
		relativeLayout.getBackground().setAlpha(225);
		TextView msg = (TextView) convertView.findViewById(R.id.msg);
		msg.setText(((RegionItem) items.get(position)).name);
		if (textColor != 0) {
			((TextView) msg).setTextColor(textColor);
		}
		// GridItemClickListener reads back the id and tag set here when the cell is tapped.
		convertView.setId(((RegionItem) items.get(position)).id);
		convertView.setTag(((RegionItem) items.get(position)).name);
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}

	private Context context;
	private List items;
	private int textColor = 0;
	View.OnClickListener itemClickListener = new GridItemClickListener(this);
	OnSelectListener listener;

}
