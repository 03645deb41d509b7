/*
 * Shows PopupItems in a popup window whose content view must hold a ListView with id title_list
 * before initView hooks its row clicks to a PopupItemClickListener built on this menu. addItem
 * marks the list changed, and show rebuilds the adapter only then, so initView must run first,
 * before placing the popup below the anchor.
 */
package com.belriria.UI.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belriria.app1.R;

import java.util.ArrayList;

public class PopupMenu extends PopupWindow {

    private final int[] location;
    private final Rect anchorRect;
    protected final int margin = 10;
    private final int startIndex = 0;
    private boolean changed;// set to true when adding items.
    private int selectedIndex = 1;
    OnItemPickListener listener;
    private ListView listView;
    final ArrayList<PopupItem> items = new ArrayList<PopupItem>();
    Context context;
    private int screenWidth;
    private int screenHeight;


    public PopupMenu(Context context) {
        super(context);
        this.anchorRect = new Rect();
        this.location = new int[2];
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        screenWidth = ScreenUtil.getScreenWidth(this.context);
        screenHeight = ScreenUtil.getScreenHeight(this.context);

        // An empty background drawable; PopupWindow needs some background for outside touches to
        // dismiss it on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
    }


    public void initView() {
        listView = (ListView) getContentView().findViewById(R.id.title_list);
        listView.setOnItemClickListener(new PopupItemClickListener(this));
    }

    public void addItem(PopupItem item) {
        // Null is ignored; duplicates are kept and shown as separate rows.
        if (item == null) return;
        items.add(item);
        changed = true;
    }

    public void setListener(OnItemPickListener listener) {
        this.listener = listener;
    }


    private void refreshList() {
        changed = false;
        listView.setAdapter(new PopupAdapter(this));

    }


    public void show(View anchor) {
        anchor.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
        anchorRect.set(
                location[0],
                location[1],
                location[0] + anchor.getWidth(),
                location[1] + anchor.getHeight());//锚点视图在屏幕上的区域
        if (changed) {
            refreshList();
        }

        // The left edge goes to screenWidth - margin - getWidth()/2 and the top to the anchor's
        // bottom; e.g. screen 1080, margin 10, width 400 give x 870.
        showAtLocation(anchor, Gravity.NO_GRAVITY, screenWidth - margin - getWidth() / 2, anchorRect.bottom);

    }

}
