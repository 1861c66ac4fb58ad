/*
 * Reads and writes string values keyed by PrefKey in one named SharedPreferences group. Access
 * goes through a Context extension that switches to the default preferences when the name is
 * empty. Reads, removals and single puts commit synchronously on the caller's thread. saveAll
 * instead commits on an IO coroutine and returns before the write completes.
 */
package app.session3

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import prefs.PrefKey

class PreferencesStore {

    /**
     * SupervisorJob stops one failed saveAll coroutine from cancelling the scope for later calls.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private fun getEditor(context: Context, preferencesName: String): SharedPreferences.Editor {
        val sharedPreferences = context.getSharedPreferences(preferencesName)
        return sharedPreferences.edit()
    }

    // An empty group name selects the app's default preferences.
    fun Context.getSharedPreferences(groupPreferenceName: String): SharedPreferences {
        return if (groupPreferenceName.isEmpty()) {
            return PreferenceManager.getDefaultSharedPreferences(this)
        } else {
            this.getSharedPreferences(groupPreferenceName, Context.MODE_PRIVATE)
        }
    }

    fun getString(context: Context, preferenceKey: PrefKey): String? {
        return with(context.getSharedPreferences("com.valrenix.payments.preferences")) {
            // defaultValue must be a non-null String, or the cast throws ClassCastException or
            // NullPointerException.
            getString(preferenceKey.key, preferenceKey.defaultValue as String)
        }
    }

    fun removeKey(context: Context, key: PrefKey) {
        with(getEditor(context, "com.valrenix.payments.preferences")) {
            remove(key.key)
            // commit blocks until the change is written, and its success result is ignored.
            commit()
        }
    }

    fun saveAll(context: Context, values: Map<PrefKey, String>) {
        // All entries go into one editor, so a single commit writes them together.
        scope.launch(Dispatchers.IO) {
            getEditor(context, "com.valrenix.payments.preferences").run {
                values.forEach {
                    this.putString(it.key.key, it.value)
                }
                commit()
            }
        }
    }

    fun putString(context: Context, key: PrefKey, value: String?) {
        with(getEditor(context, "com.valrenix.payments.preferences")) {
            // Passing null as the value removes the key, as SharedPreferences defines for
            // putString.
            putString(key.key, value)
            commit()
        }
    }
}
