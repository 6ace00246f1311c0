/*
 * Opens the SharedPreferences file named by the app_name string in private mode (0) and keeps it
 * in the static preferences field, which other code such as AdManager reads directly after
 * getInstance has run.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

public class AppPreferences {

    public static AppPreferences instance;
    public static SharedPreferences preferences;
    public AppPreferences(Context context){
        if (preferences == null){
            preferences = context.getSharedPreferences(context.getString(R.string.app_name) , 0);
        }

    }

    public static AppPreferences getInstance(Context context) {
        if(instance == null) {
            instance = new AppPreferences(context);
            preferences = context.getSharedPreferences(context.getString(R.string.app_name) , 0);
        }
        return instance;
    }
}
