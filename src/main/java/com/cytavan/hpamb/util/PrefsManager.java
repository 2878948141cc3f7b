/*
 * Wraps one private SharedPreferences file with typed get and put helpers, reached through a
 * lazily built singleton. Every put commits synchronously. Every get falls back to a fixed default
 * when the key is absent (an empty string, false or 0), so callers cannot tell a missing key from
 * a stored default.
 */
package com.cytavan.hpamb.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
  private static final String PREFS_NAME = "RP_PREFS";
  public static final String USERNAME = "USERNAME";

  // Instance
  private static PrefsManager instance = null;

  /**
   * Not synchronized, so threads racing on the first call may each build an instance; instances
   * hold no state, so which one a caller gets does not change any result.
   */
  public static PrefsManager getInstance() {
    if(instance == null) {
      instance = new PrefsManager();
    }
    return instance;
  }

  public void putString(Context context, String key, String value) {
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();

    editor.putString(key, value);
    // commit writes to disk before returning and reports success, and that result is not checked
    // here.
    editor.commit();
  }

  public String getString(Context context, String key) {
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    String value = settings.getString(key, "");
    return value;
  }

  public void putBoolean(Context context, String key, boolean value) {
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();

    editor.putBoolean(key, value);
    editor.commit();
  }

  public boolean getBoolean(Context context, String key) {
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    Boolean value = settings.getBoolean(key, false);
    return value;
  }


  /**
   * Unlike getBoolean, this lets the caller choose the value for a missing key, for example true
   * for a flag that should default on.
   */
  public boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    Boolean value = settings.getBoolean(key, defaultValue);
    return value;
  }

  public void putInt(Context context, String key, int value) {
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();

    editor.putInt(key, value);
    editor.commit();
  }

  public int getInt(Context context, String key) {
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    int value = settings.getInt(key, 0);
    return value;
  }

}
