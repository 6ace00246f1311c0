/*
 * Click handler that finishes the MainActivity it was built with whenever the view it is attached
 * to is tapped.
 */
package app.ui.listeners;

import android.view.View;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class CloseActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CloseActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
