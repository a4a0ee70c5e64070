package app.listeners

import android.content.Context
import android.content.SharedPreferences

/**
 * A class for accessing and modifying shared preferences.
 *
 * @param context The context that contains the shared preferences.
 */
class Prefs(context: Context) {

    /**
     * Every instance opens the same private file, so values are shared; editor changes persist
     * only after apply or commit.
     */
    companion object {
        // Shared preferences name
        private const val PREFS_NAME = "MyPreferences"
    }

    // SharedPreferences object used to access preferences storage
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // SharedPreferences.Editor object used to modify preferences storage
    @JvmField
    val editor: SharedPreferences.Editor = prefs.edit()
}
