/*
 * Worker job that loads the cloud categories through CloudCategoryCtrl with an empty argument. It
 * sends nothing back to the screen.
 */
package com.belriria.UI;

import com.belriria.UI.ctrl.CloudCategoryCtrl;

class SchoolCacheTask implements Runnable {

    final SchoolSelectActivity activity;

    SchoolCacheTask(SchoolSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new CloudCategoryCtrl().loadCategory("");
    }
}
