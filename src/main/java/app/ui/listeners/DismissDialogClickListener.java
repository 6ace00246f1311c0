/*
 * Click handler that dismisses the dialog given to its constructor when the attached view is
 * tapped, so that dialog must be non-null at click time.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final MainActivity activity ;
    public final Dialog dialog;

    public DismissDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
      dialog.dismiss();
    }
}
