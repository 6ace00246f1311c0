/*
 * Logs a Firebase Analytics select-content event whose bundle carries the given name under the key
 * event; exceptions from building or logging it are ignored.
 */
package app.storage;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {

    public static void logSelectContent(Context context , String event_name){
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("event", event_name);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e){

        }
    }


}
