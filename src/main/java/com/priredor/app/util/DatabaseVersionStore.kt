/*
 * Keeps one integer database version in the default shared preferences under a fixed key. Reads
 * give 0 when nothing is stored yet, and apply() commits writes asynchronously.
 */
package com.priredor.app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class DatabaseVersionStore(context: Context) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    var dbVersion: Int
        get() = preferences.getInt("nl.priredor.dbversion", 0)

        set(version) =
            preferences
                .edit()
                .putInt("nl.priredor.dbversion", version)
                .apply()
}
