/*
 * Callback receiving the picked PopupItem and its position in the menu's list.
 */
package com.belriria.UI.popup;

public interface OnItemPickListener {
    public void onItemPicked(PopupItem item, int position);
}
