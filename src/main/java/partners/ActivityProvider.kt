/*
 * An enum of activity partners with a single value.
 */
package partners

/** The partners whose tours and activities a trip's destination links to. */
enum class ActivityProvider {
    GET_YOUR_GUIDE,
}
