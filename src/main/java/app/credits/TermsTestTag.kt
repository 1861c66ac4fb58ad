/*
 * The tag is a dotted path of screen, section and element.
 */
package app.credits

/** Test tags of the terms sections. */
enum class TermsTestTag(val tag: String) {
    RefundPolicyCreditTypeHeader("Terms.RefundPolicy.CreditTypeHeader"),
}
