/*
 * Holds one session id in a private preferences file and caches it in memory after the first load,
 * so later reads skip the preferences.
 */
package telemetry

import android.content.Context
import java.util.UUID

/**
 * The fingerprint session id, kept in the app's preferences; [read] answers from memory, [refresh]
 * reloads it from the preferences. An empty string means no session yet.
 */
class SessionStore {
    private var sessionId: String? = null

    private fun prefs(context: Context) = context.getSharedPreferences("fingerprint_session", Context.MODE_PRIVATE)

    fun refresh(context: Context) {
        sessionId = prefs(context).getString("session_id", "").orEmpty()
    }

    fun read(context: Context): String {
        // The cache stays null only until the first refresh or write.
        if (sessionId == null) refresh(context)
        return sessionId.orEmpty()
    }

    fun write(context: Context, id: String) {
        // apply saves in the background, and the cache is set right after, so read returns the new
        // id at once.
        prefs(context).edit().putString("session_id", id).apply()
        sessionId = id
    }

    fun generateId(): String = UUID.randomUUID().toString()
}
