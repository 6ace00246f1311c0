/*
 * A click listener for link views in MainActivity. It turns the clicked view's text into a URI and
 * starts an ACTION_VIEW activity from MainActivity.
 */
package app.status.saver.main.ui.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import whatsapp.status.statusdownload.status.saver.statussaver.MainActivity;

public class GoogleLinkClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public GoogleLinkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    // Opens the web address that the clicked link shows
    @Override
    public void onClick(View view) {
        // The view must be a TextView, or the cast throws. If no app can handle the URI,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((TextView) view).getText().toString())));
    }
}
