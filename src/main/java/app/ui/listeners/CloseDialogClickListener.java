/*
 * Click handler that dismisses the one dialog passed to its constructor when the attached view is
 * tapped, so that dialog must be non-null by click time.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class CloseDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public CloseDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
