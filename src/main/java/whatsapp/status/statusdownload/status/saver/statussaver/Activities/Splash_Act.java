package whatsapp.status.statusdownload.status.saver.statussaver.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import app.ads.ActivityCallback;
import app.ads.AdInitListener;
import app.ads.AdManager;
import app.storage.PreferenceStore;
import com.google.android.gms.ads.MobileAds;
import app.storage.StatusFiles;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;
import whatsapp.status.statusdownload.status.saver.statussaver.Service.FileSystemObserverService;

public class Splash_Act extends AppCompatActivity implements ActivityCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the watcher as the drawer's switch does when notifications are on and it isn't running
        if (PreferenceStore.instance.getBoolean(getString(R.string.show_notification_pref), true, this)
                && !PreferenceStore.instance.getBoolean(getString(R.string.service_is_running_pref), false, this)) {
            if (Build.VERSION.SDK_INT >= 25) {
                StatusFiles.scheduleWatcher(getApplicationContext());
            } else {
                ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), FileSystemObserverService.class));
            }
        }
        AdManager adManager = AdManager.getInstance();
        adManager.activityCallback = this;
        MobileAds.initialize(this, new AdInitListener(adManager, this));
        // AdInitListener loads no second interstitial, so one loaded on an earlier start calls
        // nothing back.
        if (adManager.interstitialAd != null) {
            onAdLoaded(true);
        }
    }

    // Called by AdManager once the first interstitial has loaded or failed
    public void onAdLoaded(boolean loaded) {
        AdManager.getInstance().activityCallback = null;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
