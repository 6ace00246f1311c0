/*
 * Backs the dialog's cancel button: a click only dismisses the dialog, leaving the file and the
 * activity untouched, and the stored activity is never read.
 */
package app.ui.exit;

import android.app.Dialog;
import android.view.View;

import whatsapp.status.statusdownload.status.saver.statussaver.Activities.Videos_Detials;

public class DialogDismissListener implements View.OnClickListener {
    public final Videos_Detials activity;
    public final Dialog dialog;

    public DialogDismissListener(Videos_Detials activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
