/*
 * Wraps one private preferences file named by the caller; getters fall back to the given default
 * when a key is absent.
 */
package com.qualatia.nfl;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and saves values in one SharedPreferences file. */
public class SharedPreferencesHelper {
    private final SharedPreferences mPrefs;

    public SharedPreferencesHelper(Context context, String name) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putValue(String key, String value) {
        // commit() writes synchronously, blocking the calling thread until the value is stored;
        // putInt does the same.
        mPrefs.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).commit();
    }
}
