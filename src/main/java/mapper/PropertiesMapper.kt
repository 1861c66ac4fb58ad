/*
 * Each implementation handles one trackable type and turns its fields into Braze properties, and
 * shouldTrack lets it skip logging for some instances.
 */
package mapper

import app.tracking2.Trackable
import com.braze.models.outgoing.BrazeProperties

/**
 * Maps a trackable to the properties of its Braze custom event; named by the trackable's
 * BrazeEvent annotation.
 */
interface PropertiesMapper<T : Trackable> {
    fun map(trackable: T): BrazeProperties?

    /**
     * Whether the event is logged for this trackable; every one is by default.
     */
    fun shouldTrack(trackable: T): Boolean = true
}
