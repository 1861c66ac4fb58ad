/*
 * Holds an advertising id, which may be null, together with the user's limit-ad-tracking flag.
 */
package app.tracking3

data class AdvertisingIdInfo(val id: String?, val isLimitAdTrackingEnabled: Boolean) {

    override fun toString(): String {
        return "AdvertisingIdInfo(id=$id, isLimitAdTrackingEnabled=$isLimitAdTrackingEnabled)"
    }
}
