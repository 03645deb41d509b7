/*
 * Feeds PopupMenu's items list to a ListView: each row is a white, single-line, horizontally
 * centred TextView showing the item's label with its icon to the left of the text.
 */
package com.belriria.UI.popup;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belriria.util.DensityUtil;

class PopupAdapter extends BaseAdapter {

    final PopupMenu menu;

    PopupAdapter(PopupMenu menu) {
        this.menu = menu;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are cast straight to TextView, which holds because newView creates every
        // row.
        TextView view = (convertView == null) ? newView() : (TextView) convertView;

        view.setText(menu.items.get(position).label);
        // A null icon, as PopupItem leaves for resource id 0, shows no drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(menu.items.get(position).icon, null, null, null);
        view.setCompoundDrawablePadding(10);
        return view;
    }

    private TextView newView() {
        TextView textView = new TextView(menu.context);
        textView.setTextColor(menu.context.getResources().getColor(android.R.color.white));
        textView.setTextSize(18f);
        textView.setPadding(0, 10, 0, 10);
        textView.setSingleLine(true);
        textView.setWidth(DensityUtil.dip2px(menu.context, 100f));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return menu.items.get(position);
    }

    public int getCount() {
        // Reads the live list size; PopupMenu sets a new adapter when items change.
        return menu.items.size();
    }
}
