package com.raldevio.android.app.managers

import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.resources3.ResourceProvider
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class VolumeLowMonitor(
    private val resources: ResourceProvider,
) {
    /**
     * Looked up on every access; a null manager makes isVolumeLow report false.
     */
    private val audioManager: AudioManager?
        get() {
            return ContextCompat.getSystemService(
                resources.context,
                AudioManager::class.java,
            )
        }

    /**
     * Evaluates the current volume level of the device.
     * A volume is considered to be low if it is below 20% (0.2f).
     */
    fun isVolumeLow(): Boolean {
        val audio = audioManager ?: return false
        val maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // A zero or negative maximum would make the ratio meaningless, so it counts as not low.
        if (maxVolume <= 0) return false

        val currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        val ratio = currentVolume.toFloat() / maxVolume
        // Example: volume 2 of 15 is about 0.13, which is low; 3 of 15 is exactly 0.2, which is
        // not low.
        return ratio < VOLUME_LOW_THRESHOLD
    }

    /**
     * Returns a flow that emits a boolean when the low volume state changes.
     *
     * @return A flow that emits a boolean when the low volume state changes.
     */
    fun observeVolumeLow(): Flow<Boolean> {
        // The observer is registered only while the flow is collected, and awaitClose unregisters
        // it when collection stops.
        return callbackFlow {
            val handler = Handler(Looper.getMainLooper())
            val observer = VolumeContentObserver(this, this@VolumeLowMonitor, handler)

            // Initial value
            trySend(isVolumeLow())

            // All system settings are watched, descendants included, so changes unrelated to
            // volume also trigger a recheck; distinctUntilChanged filters the repeats.
            resources.context.contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                observer,
            )

            awaitClose {
                resources.context.contentResolver.unregisterContentObserver(observer)
            }
        }.distinctUntilChanged()
    }

    /**
     * Callbacks arrive on the main looper, and trySend drops the value without blocking if the
     * channel is closed or full.
     */
    private class VolumeContentObserver(
        private val producer: ProducerScope<Boolean>,
        private val monitor: VolumeLowMonitor,
        handler: Handler,
    ) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            producer.trySend(monitor.isVolumeLow())
        }
    }

    companion object {
        /** Threshold for considering the volume as "low". */
        private const val VOLUME_LOW_THRESHOLD = 0.2f
    }
}
