// Stand-in for Firebase Analytics (a hosted service; this app has no project configuration for
// it): events are written to logcat instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static FirebaseAnalytics instance;
    public final EventLog a = new EventLog();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public static class EventLog {
        public void b(String origin, String name, Bundle params, boolean logToRemote, boolean sticky, Bundle extras) {
            Log.i("Analytics", name + " " + params);
        }
    }
}
