/*
 * Supplies Braze properties for the location-permission event, sending an empty property set and
 * only when location use was not allowed.
 */
package com.raldevio.android.tracking.trackers.braze.mappers

import mapper.PropertiesMapper
import com.braze.models.outgoing.BrazeProperties
import com.raldevio.android.tracking.trackables.search.AllowLocationUse

internal object AllowLocationUseBrazerPropertiesMapper : PropertiesMapper<AllowLocationUse> {
    override fun map(trackable: AllowLocationUse): BrazeProperties? = BrazeProperties()
    override fun shouldTrack(trackable: AllowLocationUse): Boolean = trackable.isAllowed.not()
}
