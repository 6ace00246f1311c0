/*
 * Launches the installed app with the package name shown below, then logs an analytics
 * select-content event for the tap.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.storage.AnalyticsLogger;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class OpenWhatsAppClickListener implements View.OnClickListener {
    public final MainActivity activity ;

    public OpenWhatsAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Set before the launch is tried, so the flag stays TRUE even when the launch then
            // fails.
            activity.deleteBroadcastPending = Boolean.TRUE;
            Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            // getLaunchIntentForPackage returns null when that package is not installed;
            // startActivity then throws, the catch swallows the exception, and no analytics event
            // is logged.
            activity.startActivity(launchIntentForPackage);
            AnalyticsLogger.logSelectContent(activity, "Tap_On_Whatsapp_Icon");
        } catch (NullPointerException | ActivityNotFoundException ignored) {
        }
    }
}
