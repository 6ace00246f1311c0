/*
 * Handles a successful app-update info query. When an update is available and the immediate type
 * is allowed, it starts the immediate update flow through the activity's appUpdateManager.
 */
package app.ui.listeners;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class UpdateResultListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo updateInfo) {
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // Request code 320 comes back to the activity's result callback; a
                // SendIntentException is only printed, so the app keeps running on its current
                // version.
                activity.appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, activity, 320);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
