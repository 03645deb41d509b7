/*
 * Click listener that closes the account screen by calling finish() on the activity it was given.
 */
package com.belriria.UI;

import android.view.View;

class AccountCloseListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountCloseListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
