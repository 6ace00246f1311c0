/*
 * Reads and writes single values in the SharedPreferences file named by the app_name string. The
 * file is opened in private mode by the first call on an instance and cached in prefs, so later
 * calls ignore their Context. Every put goes through a fresh editor and commit, which writes
 * synchronously before returning. Getters return the given default when the key is absent.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

public class PreferenceStore {

    /**
     * Created eagerly; callers that share it also share the cached prefs.
     */
    public static PreferenceStore instance = new PreferenceStore();
    public SharedPreferences prefs;
    public SharedPreferences.Editor edt;

    public PreferenceStore(){
    }

    public Boolean getBoolean(String key, boolean defValue,Context context){
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue,Context context){
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue,Context context){
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , Context.MODE_PRIVATE);
        }
        // defValue, which may be null, comes back when the key is missing.
        return prefs.getString(key, defValue);
    }

    /**
     * The value is unboxed for the editor, so passing null throws NullPointerException.
     */
    public void putBoolean(String key, Boolean value,Context context) {
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , Context.MODE_PRIVATE);
        }
        edt = prefs.edit();
        edt.putBoolean(key, value);
        // The boolean that commit returns to signal success is discarded.
        edt.commit();
    }

    public void putInt(String key, int value, Context context) {
        if(prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , Context.MODE_PRIVATE);
        }
        edt = prefs.edit();
        edt.putInt(key, value);
        edt.commit();
    }

    public void putString(String key, String value, Context context) {
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , Context.MODE_PRIVATE);
        }
        edt = prefs.edit();
        edt.putString(key, value);
        edt.commit();
    }
}
