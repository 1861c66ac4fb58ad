/*
 * Four modes show an action or a state without a summary; the four SUMMARY_ modes differ in what
 * the summary adds.
 */
package app.credits

/** What the departure header's bottom chip shows: a booking action, a sold-out state or a summary. */
enum class SummaryMode {
    BOOK_ON_RALDEVIO,
    BOOK_ON_EXTERNAL,
    SOLD_OUT,
    UNAVAILABLE,
    SUMMARY_WITH_DETAILS,
    SUMMARY_WITH_PRICE,
    SUMMARY_WITH_PRICE_SOLD_OUT,
    SUMMARY_WITH_PRICE_EXTERNAL
}
