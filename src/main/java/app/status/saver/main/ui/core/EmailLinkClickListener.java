/*
 * Passes a click on the email link to MainActivity.sendFeedbackEmail, which holds the email logic.
 * The clicked view is not used.
 */
package app.status.saver.main.ui.core;

import android.view.View;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class EmailLinkClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public EmailLinkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendFeedbackEmail();
    }
}
