/*
 * Gives each checkout form part the fixed string that a failed-form event sends.
 */
package app.checkout.analytics

/** The checkout's form parts named in a failed-form event (not the flow steps of app.analytics.steps.FormName). */
enum class FormName(val value: String) {
    TICKET_TYPES("ticket_types"),
    SEAT_SELECTION("seat_selection"),
    PASSENGER_QUESTIONS("passenger_questions"),
    EXPLICIT_OPT_IN("explicit_opt_in"),
}
