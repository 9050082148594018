/*
 * Wraps one private SharedPreferences file behind typed setters and an Int getter, and keeps a
 * static reference to the instance. The setters use apply, so each write is queued to disk without
 * blocking while later reads see it at once.
 */
package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences. The last instance built with a context is the one getInstance() returns,
 * so the Application builds one at start-up.
 */
class AppPref(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    init {
        instance = this
    }

    fun setValue(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    fun setValue(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()

    fun setValue(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()

    fun getValue(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)

    companion object {
        private const val PREF_NAME = "app_pref"
        // Because this is lateinit, getInstance throws UninitializedPropertyAccessException if it
        // is called before any AppPref has been constructed.
        private lateinit var instance: AppPref

        @JvmStatic
        fun getInstance(): AppPref = instance
    }
}
