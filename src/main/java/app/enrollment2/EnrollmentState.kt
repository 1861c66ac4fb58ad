/*
 * Because values are stored by name, renaming a constant breaks values saved earlier.
 */
package app.enrollment2

/** Where an enrollment stands; stored and parcelled by name. */
enum class EnrollmentState {
    NONE,
    PENDING,
    SUCCEEDED,
    CANCELED,
    EXPIRED,
    ERROR,
    INTERNAL_ERROR,
}
