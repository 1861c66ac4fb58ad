/*
 * Pulls single fields out of a Google Pay result by walking nested objects with opt calls, so a
 * missing level yields null instead of throwing. The private helpers give the shared starting
 * points the public readers build on.
 */
package utils

import org.json.JSONObject

// Readers of a Google Pay PaymentData JSON (paymentMethodData with info and tokenizationData).

private fun JSONObject.methodData(): JSONObject? = optJSONObject("paymentMethodData")

/**
 * Null when paymentMethodData, info or billingAddress is absent; a missing key inside a present
 * object reads as an empty string from optString.
 */
private fun JSONObject.billingAddress(): JSONObject? = methodData()?.optJSONObject("info")?.optJSONObject("billingAddress")

/** The gateway token Google Pay hands back. */
fun JSONObject.walletToken(): String? = methodData()?.optJSONObject("tokenizationData")?.optString("token")

/** The token's protocolVersion ("ECv2" for a direct token), null when the token is no JSON. */
fun JSONObject.protocolVersion(): String? =
    walletToken()?.let { runCatching { JSONObject(it).optString("protocolVersion") }.getOrNull() }

fun JSONObject.cardHolderName(): String? = billingAddress()?.optString("name")

/** The card digits Google Pay shows (cardDetails). */
fun JSONObject.cardIin(): String? = methodData()?.optJSONObject("info")?.optString("cardDetails")

fun JSONObject.cardCountryCode(): String? = billingAddress()?.optString("countryCode")
