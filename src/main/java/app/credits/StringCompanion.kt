/*
 * Each tag is the view name, a dot, and the element name.
 */
package app.credits

/** Test tags of the Go credits earnings card. */
enum class StringCompanion(val tag: String) {
    RootView("GoCreditsEarningsView.Root"),
    SignupButton("GoCreditsEarningsView.SignupButton"),
}
