package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/**
 * Remove a preference
 *
 * @param key The preferences key to remove
 */
fun DataStore<Preferences>.removePreference(key: Preferences.Key<*>) {
    // Blocks the caller until the edit is persisted, so calling from the main thread stalls it.
    runBlocking {
        edit { preferences -> preferences.remove(key) }
    }
}


/**
 * Read a preference value from the DataStore
 *
 * @param key The preferences key to read
 * @return The stored value, or null if not found
 */
fun <T> DataStore<Preferences>.readPreference(key: Preferences.Key<T>): T? = runBlocking {
    // Only the current snapshot is read; later changes are not observed. Read under DataStore's
    // write lock (updateData with no change writes nothing): a lock-free data.first() during
    // another key's write can find the file deleted mid-move and return empty preferences.
    updateData { it }[key]
}


/**
 * Write a preference value to the DataStore
 *
 * @param key The preferences key to write
 * @param value The value to store (null removes the key)
 */
fun <T : Any> DataStore<Preferences>.writePreference(key: Preferences.Key<T>, value: T?) {
    runBlocking {
        // Writing null goes through the same path as removePreference, inside one edit
        // transaction.
        edit { preferences ->
            if (value == null) preferences.remove(key) else preferences[key] = value
        }
    }
}
