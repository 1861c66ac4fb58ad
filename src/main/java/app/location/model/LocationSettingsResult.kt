/*
 * The outcome of a location settings check, which callers match with when.
 */
package app.location.model

import com.google.android.gms.common.api.ResolvableApiException

/** Whether the device's location settings allow a location fix, and how the user can fix them. */
sealed class LocationSettingsResult {
    object Success : LocationSettingsResult()

    /** The settings are off but the user can turn them on through the exception's resolution. */
    open class ResolutionRequired(val exception: ResolvableApiException) : LocationSettingsResult()

    /**
     * Resolvable is a ResolutionRequired, so a when branch on ResolutionRequired placed first also
     * catches Resolvable.
     */
    class Resolvable(exception: ResolvableApiException) : ResolutionRequired(exception)

    object Unresolvable : LocationSettingsResult()
}
