// Stand-in for the PrefCompat library (com.tramsun.libs.prefcompat, not served by any registry):
// string values in a named SharedPreferences file; Pref.init(Context) must run first (Application).
package com.tramsun.libs.prefcompat;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    private static Context appContext;

    private final SharedPreferences preferences;

    private Pref(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Pref from(String name) {
        if (appContext == null) throw new IllegalStateException("Pref.init(Context) has not been called");
        return new Pref(appContext.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** The stored value, "" when unset. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
