/*
 * Routes clicks on the register screen by view id to the activity: submit, open the account
 * screen, or change the password.
 */
package com.belriria.UI;

import android.view.View;

import com.belriria.app1.R;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login_login:
                // From the download flow, the submit button sends the email. Otherwise it only
                // saves the email and closes the screen.
                if (activity.fromDownload) {
                    activity.submitEmail();
                    break;
                }
                activity.saveEmailAndFinish();
                break;
            case R.id.textView_has_account:
                activity.openAccountActivity();
                break;
            case R.id.button_register_mdfpw:
                activity.submitPasswordChange();
                break;
            default:
                break;
        }
    }
}
