package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

public class PreferenceStore {

    public static PreferenceStore instance = new PreferenceStore();
    public SharedPreferences prefs;
    public SharedPreferences.Editor edt;

    public PreferenceStore(){
    }

    public Boolean getBoolean(String key, boolean value,Context context){
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , 0);
        }
        Boolean defValue = prefs.getBoolean(key, value);
        return defValue;
    }

    public int getInt(String key, int value,Context context){
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , 0);
        }
        int defValue = prefs.getInt(key, value);
        return defValue;
    }

    public String getString(String key, String value,Context context){
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , 0);
        }
        String defValue = prefs.getString(key, value);
        return defValue;
    }

    public void putBoolean2(String key, Boolean value,Context context) {
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , 0);
        }
        edt = prefs.edit();
        edt.putBoolean(key, value);
        edt.commit();
    }

    public void putInt2(String key, int value, Context context) {
        if(prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , 0);
        }
        edt = prefs.edit();
        edt.putInt(key, value);
        edt.commit();
    }

    public void putString2(String key, String value, Context context) {
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getString(R.string.app_name) , 0);
        }
        edt = prefs.edit();
        edt.putString(key, value);
        edt.commit();
    }
}
