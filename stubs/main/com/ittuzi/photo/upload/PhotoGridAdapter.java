// Stand-in for the outside library com.ittuzi.photo.upload (no registry serves it): the photo grid's adapter.
package com.ittuzi.photo.upload;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
	private final Context context;
	private List items = new ArrayList();
	private OnPickerResultListener listener;

	public PhotoGridAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setOnPickerResultListener(OnPickerResultListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotoItem item = (PhotoItem) items.get(position);
		int size = (int) (80 * context.getResources().getDisplayMetrics().density);
		View view;
		if (item.isPlus) {
			TextView plus = new TextView(context);
			plus.setText("+");
			plus.setTextSize(32);
			plus.setGravity(Gravity.CENTER);
			plus.setBackgroundColor(0xFFDDDDDD);
			view = plus;
		} else {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			image.setImageBitmap(BitmapFactory.decodeFile(item.path, options));
			view = image;
		}
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPickerResult(item.isPlus, item.fileName);
				}
			}
		});
		return view;
	}
}
