/*
 * Dialog button handler that dismisses whichever dialog delivered the click without checking which
 * button was pressed, so one instance can serve any button.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener{
    public final MainActivity activity;

    public DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
