/*
 * Constant names are upper case, so name() gives these spellings.
 */
package app.credits

/** Whether credits are shown before the purchase (to earn) or after it (earned). */
enum class PurchaseStage {
    PRE_PURCHASE,
    POST_PURCHASE,
}
