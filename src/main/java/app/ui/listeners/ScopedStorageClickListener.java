/*
 * Opens the activity's storage access picker on API level 29 and above, then dismisses the
 * wrong-path dialog.
 */
package app.ui.listeners;

import android.os.Build;
import android.view.View;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class ScopedStorageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ScopedStorageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Below API 29 nothing is opened, but the dialog below is still dismissed on every click.
        if (Build.VERSION.SDK_INT >= 29) {
            activity.openStorageAccessPicker();
        }
        activity.wrongPathDialog.dismiss();
    }
}
