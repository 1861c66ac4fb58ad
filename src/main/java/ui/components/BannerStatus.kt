/*
 * Exactly two values, so code branching on it need handle only these.
 */
package ui.components

/** The kind of status banner a payment form shows. */
enum class BannerStatus {
    ERROR,
    WARNING,
}
