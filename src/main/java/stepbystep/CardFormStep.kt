/*
 * Four step constants; their declaration order sets their ordinal values.
 */
package stepbystep

/** The pages of the step-by-step card form, in the order they can appear. */
enum class CardFormStep {
    CUSTOMER_INFORMATION,
    CARD_NUMBER,
    CARD_HOLDER_INFORMATION,
    CARD_DATA
}
