/*
 * Fixed affiliate accounts exposed as Java static fields; since Affiliate is a data class, two
 * Affiliates are equal when their ids match.
 */
package partners

/** The hotel partner's affiliate account; its id goes into the partner's search link as "aid". */
data class Affiliate(val affiliateId: String) {
    /** The app's accounts, one per screen that links to the partner. */
    companion object {
        @JvmField val RALDEVIO_MY_TRIPS_SCREEN = Affiliate("raldevio_my_trips")
        @JvmField val RALDEVIO_CONFIRMATION_SCREEN = Affiliate("raldevio_confirmation")
    }
}
