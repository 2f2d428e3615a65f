package com.talvovan.nhb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talvovan.nhb.App;

/**
 * Reads and writes the app's SharedPreferences; objects are stored as Gson JSON.
 */
public class SpUtils {

    private static final String NAME = "nhb";
    private static final SpUtils INSTANCE = new SpUtils();

    private final Gson gson = new Gson();

    public static SpUtils getSpUtils() {
        return INSTANCE;
    }

    /**
     * Taken from the current App each time, so a new Application instance gets its own store.
     */
    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The object stored under key, or null when there is none.
     */
    public <T> T getSPValue(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        // A missing key gives null without parsing. Each key must be read with the overload that
        // wrote it.
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public String getSPValue(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int getSPValue(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /**
     * A null value is stored as the JSON text "null", which reads back as null.
     */
    public void putSPValue(String key, Object value) {
        // apply updates the in-memory store at once, so a following read sees the value; the disk
        // write happens later.
        sp().edit().putString(key, gson.toJson(value)).apply();
    }

    public void putSPValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putSPValue(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void clearKey(String key) {
        sp().edit().remove(key).apply();
    }
}
