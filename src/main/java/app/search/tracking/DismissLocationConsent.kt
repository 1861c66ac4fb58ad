/*
 * Event for dismissing location consent. Location defaults to HOME, its only constant.
 */
package app.search.tracking

import app.tracking2.Trackable

public data class DismissLocationConsent(
    public val location: ConsentLocation = ConsentLocation.HOME,
) : Trackable {
    public enum class ConsentLocation(public val value: String) {
        HOME("home"),
    }
}
