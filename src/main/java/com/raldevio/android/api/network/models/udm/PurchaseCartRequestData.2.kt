package com.raldevio.android.api.network.models.udm

/**
 * JSON key under which the payment type is sent in a purchase cart request.
 */
const val PURCHASE_CART_PAYMENT_TYPE_KEY: String = "provider"
