/*
 * Lists RecordInfo entries as rows showing a type icon, a title and a time, and can append one
 * LoadingView row while refreshing or loading more. Turning either flag on turns the other off,
 * and both setters notify observers. getCount adds the extra row, and getView asks
 * createFooterView first and builds an item row only when that returns null. Row taps reach
 * onItemClick through ItemClickListener, and taps on the loading row reach onRetry through
 * LoadMoreClickListener.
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
import com.belriria.UI.model.RecordInfo;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {

	public ItemListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置显示项
	 */
	public void setItems(List items ){
		this.items=items;
	}

	/**
	 * 设置监听器
	 */
	public void setListener(OnListActionListener listener){
		this.listener=listener;
	}

	public void reset(){
	}

	/**
	 * 设置刷新标志
	 */
	public void setRefreshing(boolean refreshing){
		// Turning refreshing on clears loadingMore, so only one loading row is shown; turning it
		// off leaves loadingMore as it is.
		this.refreshing=refreshing;
		if(refreshing)this.loadingMore=false;
		this.notifyDataSetChanged();
	}

	/**
	 * 设置加载更多标志
	 */
	public void setLoadingMore(boolean loadingMore){
		this.loadingMore=loadingMore;
		if(loadingMore)this.refreshing=false;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count=(items==null?0:items.size());
		// Example: five items while loading more give six rows, with position 5 as the loading
		// row; with no items and a flag set, the count is 1.
		if(loadingMore||refreshing) count++;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Only item positions reach this method, because getView hands the extra row to
		// createFooterView first.
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// The passed-in convertView is replaced by the result of the footer check, so every item
		// row inflates a fresh layout and holder instead of being recycled.
		convertView=createFooterView(position);
		if(convertView!=null){
			convertView.setOnClickListener(retryClickListener);
		}
		else{
			if(convertView==null){
				holder=new ItemViewHolder(this);
				convertView=LayoutInflater.from(context).inflate(R.layout.tittle_list_item, null);
				convertView.setTag(holder);
		        holder.iconView = (ImageView) convertView.findViewById(R.id.textview_list_item_icon);
				holder.titleView=(TextView)convertView.findViewById(R.id.textview_list_item);
				holder.timeView=(TextView)convertView.findViewById(R.id.textview_list_item_detail_time);
				holder.downloadView=(TextView)convertView.findViewById(R.id.textview_list_item_detail_download);
			}else{
				holder=(ItemViewHolder)convertView.getTag();
			}
			RecordInfo item=(RecordInfo) getItem(position);
			if(item==null)convertView=null;
			else{
				// The record's fields are stored in the holder so ItemClickListener can report
				// them without looking up the list again; from here on id is no longer -1.
				holder.id=item.getIndex();
				holder.url = item.getExtra();
                holder.path = item.getPath();
                holder.title = item.getTitle();
                holder.extension = item.getContent();
				if(holder.iconView!=null){
					// pdf, ppt and doc each get their own icon; zip, rar and every other extension
					// share the rar icon.
					if("pdf".equals(item.getContent())){
						holder.iconView.setBackgroundResource(R.drawable.pdf);
					}
					else if("zip".equals(item.getContent())||"rar".equals(item.getContent())){
						holder.iconView.setBackgroundResource(R.drawable.rar);
					}
					else if("ppt".equals(item.getContent())){
						holder.iconView.setBackgroundResource(R.drawable.ppt);
					}
					else if("doc".equals(item.getContent())){
						holder.iconView.setBackgroundResource(R.drawable.word);
					}
					else{
						holder.iconView.setBackgroundResource(R.drawable.rar);
					}

				}
				if(holder.titleView!=null)holder.titleView.setText(item.getTitle());//显示标题
				if(holder.timeView!=null) {
					String time = item.getNote();
					holder.timeView.setText(time);//显示时间
				}
				if(convertView!=null)convertView.setOnClickListener(itemClickListener);
			}
		}
		return convertView;
	}

	private View createFooterView(int index){
		View v=null;
		// When the list is empty, the single row at index 0 is the loading view; otherwise only
		// the last index is, which is the extra row that getCount added.
		if(refreshing){
			if((items==null||items.size()==0)&&index==0){//列表为空
				v=new LoadingView(context,null);
				((LoadingView)v).showRefreshing();
			}else if(index==getCount()-1){			//列尾
				v=new LoadingView(context,null);
				((LoadingView)v).showRefreshing();
			}
		}
		else if(loadingMore){
			if((items==null||items.size()==0)&&index==0){//列表为空
				v=new LoadingView(context,null);
				((LoadingView)v).showLoadMore();
			}else if(index==getCount()-1){			//列尾
				v=new LoadingView(context,null);
				((LoadingView)v).showLoadMore();
			}
		}
		return v;
	}

	boolean loadingMore=false;
	private boolean refreshing=false;

	View.OnClickListener retryClickListener=new LoadMoreClickListener(this);
	View.OnClickListener itemClickListener=new ItemClickListener(this);

	private List items;
	private Context context=null;
	OnListActionListener listener;
}
