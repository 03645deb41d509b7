/*
 * Binds a list of KeyValue items to file rows, each showing the item's value as the file name next
 * to a delete icon. Rows are recycled through a FileViewHolder kept in the row's tag. The delete
 * icon's own tag carries the file name, which the shared FileDeleteClickListener forwards to the
 * OnFileDeleteListener set here.
 */
package com.belriria.UI.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriria.app1.R;
import com.belriria.UI.model.KeyValue;

import java.util.List;

public class FileListAdapter extends BaseAdapter {

	public FileListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置删除文件监听器
	 */
	public void setDeleteListener(OnFileDeleteListener deleteListener){
		// Must be set before any delete icon is tapped, because the click handler calls it without
		// a null check.
		this.deleteListener=deleteListener;
	}

	/**
	 * 设置显示项
	 */
	public void setItems(List items ){
		// The given list is stored directly and observers are not notified, so the caller calls
		// notifyDataSetChanged afterwards; every element must be a KeyValue.
		this.items=items;
	}

	public List getItems(){
		return items;
	}

	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		if(convertView==null){
			holder=new FileViewHolder(this);
			convertView=LayoutInflater.from(context).inflate(R.layout.listview_item_file, null);
			convertView.setTag(holder);
			holder.nameView=(TextView)convertView.findViewById(R.id.textview_download_filename);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.imageview_file_delete);
		}else{
			holder=(FileViewHolder)convertView.getTag();
		}
		KeyValue item=(KeyValue) getItem(position);
		if(item==null)convertView=null;
		else{
			holder.fileName = item.getValue();
			if (holder.nameView!=null)holder.nameView.setText(item.getValue());//显示文件名
	        if (holder.deleteView != null)
	        {
	        	holder.deleteView.setOnClickListener(deleteClickListener);
	        	// The tag is set on every bind, so a recycled row deletes the file it now shows
	        	// rather than the one it showed before.
	        	holder.deleteView.setTag(item.getValue());
	        }
		}
		return convertView;
	}

	OnFileDeleteListener deleteListener;
	View.OnClickListener deleteClickListener=new FileDeleteClickListener(this);
	private Context context=null;

	private List items=null;

}
