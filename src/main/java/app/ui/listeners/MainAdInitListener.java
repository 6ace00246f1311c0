/*
 * Acts as the completion callback for the ads library's initialization on the main screen; it
 * stores the activity, but its completion handler is empty.
 */
package app.ui.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class MainAdInitListener implements OnInitializationCompleteListener {

    public final MainActivity activity;

    public MainAdInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
