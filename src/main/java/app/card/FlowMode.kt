/*
 * Two plain constants with no data or behaviour of their own.
 */
package app.card

/** How the card form is shown: all fields at once, or one step after another. */
enum class FlowMode {
    ONE_STEP,
    STEP_BY_STEP,
}
