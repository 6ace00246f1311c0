/*
 * Starts the status-folder watching service whenever a broadcast reaches this receiver, but only
 * if the show-notification preference is on, which counts as on when it was never set. Any
 * exception from the preference read or the start is caught and dropped.
 */
package whatsapp.status.statusdownload.status.saver.statussaver.Broadcast_Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.storage.PreferenceStore;

import whatsapp.status.statusdownload.status.saver.statussaver.Service.FileSystemObserverService;

public class MyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            if (PreferenceStore.instance.getBoolean(context.getString(R.string.show_notification_pref), true, context)) {
                // From API 26 a background start has to go through startForegroundService; the
                // service then calls startForeground in its onCreate.
                if (Build.VERSION.SDK_INT >= 26){
                    ContextCompat.startForegroundService(context,(new Intent(context, FileSystemObserverService.class)));
                }
                else
                    context.startService(new Intent(context, FileSystemObserverService.class));
            }
        } catch (Exception exception) {
        }

    }
}
