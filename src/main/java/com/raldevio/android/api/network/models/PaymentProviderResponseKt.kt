/*
 * Names the JSON key "provider", matching the provider field name used by the payment-provider
 * models.
 */
package com.raldevio.android.api.network.models

const val PAYMENT_PROVIDER_TYPE_KEY = "provider"
