/*
 * Enumerates cart features, each paired with a snake_case string value equal to its lowercased
 * constant name, so PRICED_SEATS holds "priced_seats" and UNKNOWN holds "unknown".
 */
package com.raldevio.android.api.network.models.enums

enum class CartSupportedFeatures(val value: String) {
    ADYEN_ADDITIONAL_ACTION_PAYMENT_METHODS("adyen_additional_action_payment_methods"),
    NO_PAYMENT("no_payment"),
    PREFILL_COUNTRY_ANSWERS("prefill_country_answers"),
    PRICED_SEATS("priced_seats"),
    PRICE_MODIFYING_PASSENGER_QUESTIONS("price_modifying_passenger_questions"),
    PER_SEGMENT_QUESTIONS("per_segment_questions"),
    PURCHASE_PRICE_CONFIRMATION("purchase_price_confirmation"),
    UNKNOWN("unknown")
}
