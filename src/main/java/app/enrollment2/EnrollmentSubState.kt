/*
 * Refines an EnrollmentState, with NONE when the server sends nothing more specific.
 */
package app.enrollment2

/** The step within an enrollment's state that the server reports (toActionStatus maps it; unknown is NONE). */
enum class EnrollmentSubState {
    DECLINED,
    INVALID_OTP,
    WAITING_ADDITIONAL_STEP,
    NONE,
}
