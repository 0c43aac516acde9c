/*
 * Opens named private SharedPreferences and adds a dynamicLink extension property that reads and
 * writes the string stored under LOAD_URL.
 */
package com.aldedex.ralnerel.objects

import android.content.Context
import android.content.SharedPreferences

object Preferences {
    var LOAD_URL = "loadUrl"
        private set

    fun customPreference(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)


    /**
     * Runs every edit on one Editor, then apply() saves them asynchronously.
     */
    private inline fun SharedPreferences.editPreferences(operation: (SharedPreferences.Editor) -> Unit) {
        val editMe = edit()
        operation(editMe)
        editMe.apply()
    }

    /**
     * Reads an empty string when nothing is stored.
     */
    var SharedPreferences.dynamicLink: String?
        get() = getString(LOAD_URL, "")
        set(value) {
            editPreferences {
                it.putString(LOAD_URL, value)
            }
        }
}
