/*
 * Keeps the version of the copied database as one integer in a private preferences file named
 * after the app's package.
 */
package com.valviro.shokrgozari.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences: the version of the database copied from assets.
 */
public class SharedPref {

    private static final String key_db_version = "db_version";

    private SharedPreferences preferences;

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public int get_db_version() {
        // A value that was never stored reads as 0, as it does on a fresh install.
        return preferences.getInt(key_db_version, 0);
    }

    public void set_db_version(int db_version) {
        preferences.edit().putInt(key_db_version, db_version).apply();
    }
}
