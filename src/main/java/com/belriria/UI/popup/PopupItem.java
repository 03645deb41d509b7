/*
 * Label and optional icon for one popup menu row; a zero resource id leaves icon null, which the
 * adapter shows as no icon.
 */
package com.belriria.UI.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class PopupItem {

    public PopupItem(Context context, CharSequence title, int imgResId) {
        this.label = title;
        if (imgResId != 0) {
            this.icon = context.getResources().getDrawable(imgResId);
        }
    }

    public CharSequence label;
    public Drawable icon;

}
