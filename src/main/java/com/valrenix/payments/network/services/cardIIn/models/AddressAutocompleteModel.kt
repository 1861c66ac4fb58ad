/*
 * Holds the optional address parts of an autocomplete result, each one null when absent.
 */
package com.valrenix.payments.network.services.cardIIn.models

data class AddressAutocompleteModel(
    val addressLine1: String? = null,
    val country: String? = null,
    val state: String? = null,
    val city: String? = null,
    val zipCode: String? = null,
    val neighborhood: String? = null,
)
