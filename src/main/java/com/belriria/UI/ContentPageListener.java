/*
 * Page-switch listener that passes each new page index to the content activity's
 * setPointIndicator.
 */
package com.belriria.UI;

import com.belriria.UI.main.PageSwitchListener;

class ContentPageListener implements PageSwitchListener {
    final ContentActivity activity;
    ContentPageListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int newPageIndex) {
        activity.setPointIndicator(newPageIndex);
    }

}
