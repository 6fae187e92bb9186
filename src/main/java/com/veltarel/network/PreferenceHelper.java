package com.veltarel.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads String key-value pairs in the application's shared preferences.
 */
public class PreferenceHelper {

    JsonFileStore store = new JsonFileStore();
    /**
     * The preference files are readable only by this app.
     */
    static int privateMode = Context.MODE_PRIVATE;
    int counter=0;

    /**
     * Returns preference saved for given preference name and key.
     * @param mContext Context of the activity making this request
     * @param prefName name of the shared preferences file to read from
     * @param key key of the preference value
     * @return required preference
     */
    public static String getPreference(Context mContext, String prefName, String key){
        SharedPreferences pref = mContext.getSharedPreferences(prefName, privateMode);
        String result=null;
        try {
            // A missing key gives "", while a stored value of another type throws
            // ClassCastException, which is turned into null. Callers must handle both "" and null.
            result=pref.getString(key, "");
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Saves a key-value pair to preference store
     * @param mContext Context of the activity triggering this request
     * @param prefName name of file to save the shared preferences into
     * @param value value of preference to be stored
     * @param key unique keyword associated with a preference value
     */
    public static void putPreference(Context mContext, String prefName, String value, String key){
        SharedPreferences pref = mContext.getSharedPreferences(prefName, privateMode);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, but a getPreference call made right after this
        // still sees the new value in memory.
        editor.apply();
    }
}
