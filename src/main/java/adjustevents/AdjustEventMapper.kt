/*
 * Contract for one trackable type: the trackable and the Adjust initializer go in, and a list of
 * Adjust events, or null, comes out.
 */
package adjustevents

import app.tracking.adjust.AdjustInitializer
import app.tracking2.Trackable
import com.adjust.sdk.AdjustEvent

/**
 * Turns one kind of trackable into the Adjust events sent for it; named by a trackable's
 * AdjustEvent annotation.
 */
interface AdjustEventMapper<T : Trackable> {
    fun mapToAdjustEvents(trackable: T, configurator: AdjustInitializer): List<AdjustEvent>?
}
