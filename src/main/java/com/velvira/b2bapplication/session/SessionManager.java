/*
 * Wraps the private SharedPreferences file "my_market" to store flags and strings across app
 * launches. The add methods each open a fresh editor and commit synchronously. The getters return
 * false or "" for keys never stored. logout clears every key in the file through the editor
 * created in the constructor.
 */
package com.velvira.b2bapplication.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    // Shared Preferences
    private SharedPreferences pref;

    // Editor for Shared preferences
    private SharedPreferences.Editor editor;

    // Context
    private Context _context;

    // Shared pref mode
    private int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "my_market";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    // To save value to Shared Preference //
    public void addBoolean(String key, boolean data) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, data);
        editor.commit();
    }

    public boolean getBoolean(String key) {

        // An unset key reads as false, so it cannot be told apart from a stored false.
        return pref.getBoolean(key, false);
    }

    public void addString(String key, String data) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, data);
        editor.commit();
    }

    public String getString(String key) {

        // An unset key reads as "", the same as a stored empty string.
        return pref.getString(key, "");
    }

 /**
  * Removes all keys in the file, not only login data.
  */
 public void logout() {
        editor.clear();
        editor.apply();
        editor.commit();

    }
}
