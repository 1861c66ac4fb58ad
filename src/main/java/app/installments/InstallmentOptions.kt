/*
 * Holds the empty default and a builder for a cart's option list.
 */
package app.installments

import app.checkout.model.InstallmentOptionUIModel

/** The installment options a cart offers; the first one pays at once. */
typealias InstallmentOptions = List<InstallmentOptionUIModel>

/** Builds a cart's installment options. */
object QueryBuilder {
    /** No options: the cart is paid at once. */
    val defaultInstallmentOptions: InstallmentOptions = emptyList()

    // toList makes a new list, so later changes to the caller's list do not reach the options.
    fun toInstallmentOptions(options: List<InstallmentOptionUIModel>): InstallmentOptions = options.toList()
}
