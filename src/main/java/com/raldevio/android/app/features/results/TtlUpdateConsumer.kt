/*
 * Passes each departures batch's ttl to the view model, which schedules its emit action from that
 * value.
 */
package com.raldevio.android.app.features.results

import com.raldevio.android.domain.models.XDepartures
import app.functional.ThrowingConsumer

class TtlUpdateConsumer(private val viewModel: SearchResultsViewModel) :
    ThrowingConsumer<XDepartures> {
    override fun accept(it: XDepartures) {
        viewModel.scheduleEmitAction(ttl = it.ttl)
    }
}
