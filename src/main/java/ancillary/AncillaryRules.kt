/*
 * Holds one fixed, read-only set of operator id strings.
 */
package ancillary

/** Operators whose explicit opt-in shows the rail carrier's own text (their operator ids). */
object AncillaryRules {
    val travelCarrierId = setOf("amtrak")
}
