/*
 * Carries five required search options under the JSON keys lang, locale, currency,
 * include_sold_out and supported_payment_providers; only language is named differently from its
 * key.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchOptionsRequestData(
  @Json(name = "lang")
  val language: String,
  @Json(name = "locale")
  val locale: String,
  @Json(name = "currency")
  val currency: String,
  @Json(name = "include_sold_out")
  val includeSoldOut: Boolean,
  @Json(name = "supported_payment_providers")
  val supportedPaymentProviders: Set<PaymentProvider>
)
