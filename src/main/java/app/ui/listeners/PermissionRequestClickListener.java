/*
 * On click, asks the AdManager singleton to show an ad on the activity. The callback it passes has
 * empty closed, failed and shown hooks, so the click has no further effect whatever the ad
 * outcome.
 */
package app.ui.listeners;

import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class PermissionRequestClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public PermissionRequestClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().showAd(activity, new AdCallback() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdShown() {

            }
        });
    }
}
