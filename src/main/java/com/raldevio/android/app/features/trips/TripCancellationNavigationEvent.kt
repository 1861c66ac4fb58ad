/*
 * Each case carries the one string the host needs: a URL to open, a phone number to call, or an
 * email address.
 */
package com.raldevio.android.app.features.trips

/** One-off navigation the cancellation screen asks its host to perform. */
sealed class TripCancellationNavigationEvent {
    data class OpenUrl(val url: String) : TripCancellationNavigationEvent()
    data class CallPhone(val phone: String) : TripCancellationNavigationEvent()
    data class ComposeEmail(val email: String) : TripCancellationNavigationEvent()
}
