/*
 * Each entry pairs a stored preference name with the fallback value for reads; changing a key
 * string strands values already stored under the old name.
 */
package prefs

/** The keys of the payments SDK's shared preferences, each with the value a read gets when it is unset. */
enum class PrefKey(val key: String, val defaultValue: Any = "") {
    CheckoutSessionKey("checkout_session"),
    CountryCodeKey("country_code"),
    CustomerSessionKey("customer_session"),
    DeviceSessionKey("device_session_id"),
    MerchantSessionKey("merchant_session"),
    PaymentMethodTypeKey("payment_method_type"),
    VaultedTokenKey("vaulted_token"),
    PreferencesDataSource("preferences_data_source"),
}
