package whatsapp.status.statusdownload.status.saver.statussaver.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ActivityCallback;
import app.ads.AdInitListener;
import app.ads.AdManager;
import c.b0.z;
import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class Splash_Act extends AppCompatActivity implements ActivityCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager adManager = AdManager.getInstance();
        adManager.activityCallback = this;
        z.A(this, new AdInitListener(adManager, this));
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
