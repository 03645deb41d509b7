/*
 * Feeds an expandable list with region groups and their Credentials children. Each Group's
 * getItems list supplies the children, and every row is inflated fresh and titled from getName.
 * Child rows carry a RegionViewHolder tag holding their item and share one
 * AdapterItemClickListener, which hands that item to the listener from setListener. Call setGroups
 * before the list asks for counts, since groups starts null.
 */
package com.belriria.UI.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belriria.UI.model.Group;
import com.belriria.app1.R;
import com.belriria.api.model.Credentials;

import java.util.List;

/*
 * 地区列表适配器
 */
public class RegionListAdapter extends BaseExpandableListAdapter {

	private final Context context;
	/**
	 * A raw list: each element is cast to Group, and each Group's items are cast to Credentials.
	 */
	private List groups;
	/**
	 * Package-private so AdapterItemClickListener can read it at click time; null means clicks are
	 * dropped.
	 */
	OnResultListener listener;
	private boolean useAltLayout = false;
	/**
	 * A single instance is attached to every child row.
	 */
	View.OnClickListener itemClickListener = new AdapterItemClickListener(this);

	public RegionListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 设置列表项
	 * @param groups 列表项
	 */
	public void setGroups(List groups) {
		// Stores the reference without calling notifyDataSetChanged.
		this.groups = groups;
	}

	/**
	 * 设置结果回调接口
	 * @param listener 结果回调接口
	 */
	public void setListener(OnResultListener listener) {
		this.listener = listener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Group group = (Group) groups.get(groupPosition);
		return group.getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the child position alone, whatever the groupPosition.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Group group = (Group) groups.get(groupPosition);
		return group.getItems().size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Credentials item = (Credentials) getChild(groupPosition, childPosition);
		RegionViewHolder holder = new RegionViewHolder(this);
		// The flag flips on every call, so layouts alternate by call order, not by position: the
		// first child built uses list_item_school, the second list_item_school2, and the third
		// list_item_school again.
		if (useAltLayout) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_school2, null);
			holder.title = (TextView) convertView.findViewById(R.id.textview_list_item_school2);
			useAltLayout = false;
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_school, null);
			holder.title = (TextView) convertView.findViewById(R.id.textview_list_item_school);
			useAltLayout = true;
		}
		holder.title.setText(item.getName());
		holder.item = item;
		// AdapterItemClickListener finds the clicked item through this tag.
		convertView.setTag(holder);
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Group group = (Group) getGroup(groupPosition);
		RegionViewHolder holder = new RegionViewHolder(this);
		convertView = LayoutInflater.from(context).inflate(R.layout.list_item_province, null);
		holder.title = (TextView) convertView.findViewById(R.id.textview_list_item_province);
		holder.title.setText(" " + group.getName());
		convertView.setTag(holder);
		if (getGroupCount() == 1) {
			holder.title.setText(" " + group.getName());
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
