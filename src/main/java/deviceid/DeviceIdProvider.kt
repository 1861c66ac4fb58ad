/*
 * Supplies a device identifier that stays the same across calls by keeping it in a preference
 * store. The first read of deviceId runs a synchronized lazy lookup. That lookup opens the store,
 * returns a saved id if there is one, and otherwise Base64-encodes a random UUID, writes it and
 * returns it. Later reads reuse the cached string without touching the store.
 */
package deviceid

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import device.DeviceIdSource
import encoding.Base64Encoder
import java.util.UUID
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import app.prefs.PreferenceStore

/**
 * Provides a stable, DataStore-persisted device identifier.
 */
class DeviceIdProvider(
    private val context: Context,
    private val scope: CoroutineScope,
    private val base64Encoder: Base64Encoder = Base64Encoder.DEFAULT,
    private val dataStoreFactory: PreferenceStore.Factory = PreferenceStore.Factory(),
) : DeviceIdSource {

    /**
     * Created on first use, so the store file named in the companion is opened only when the id is
     * first needed.
     */
    private val dataStore: PreferenceStore by lazy { createDataStore() }
    private val deviceIdKey: Preferences.Key<String> = stringPreferencesKey("device_id")

    /**
     * SYNCHRONIZED makes concurrent first readers wait for a single lookup, so two threads on this
     * instance can't each generate and store a different id.
     */
    private val cachedDeviceId: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { retrieveOrCreateDeviceId() }

    private fun createDataStore(): PreferenceStore {
        return dataStoreFactory.create(
            context = context,
            scope = scope,
            fileName = DEVICE_ID_DATASTORE_NAME,
            migrations = emptyList()
        )
    }

    override val deviceId: String
        get() = cachedDeviceId

    private fun retrieveOrCreateDeviceId(): String {
        val existingDeviceId = dataStore.readPreference(deviceIdKey)
        if (existingDeviceId != null) return existingDeviceId

        // The UUID's text form is turned into bytes before encoding, so the stored id encodes the
        // 36-character string, not the UUID's raw 16 bytes.
        val generatedDeviceId = base64Encoder.encode(
            UUID.randomUUID().toString().encodeToByteArray()
        )

        dataStore.writePreference(deviceIdKey, generatedDeviceId)
        return generatedDeviceId
    }

    internal companion object {
        private const val DEVICE_ID_DATASTORE_NAME = "device_id_prefs"
    }
}
