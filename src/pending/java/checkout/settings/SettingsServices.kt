package checkout.settings

import Ho.f_2
import Ho.s_2
import Ho.t_2
import app.payment.dto.CheckoutConfigDTO
import app.payment.dto.SDKInformationDTO

/**
 * Retrofit-style service; f_2 marks a relative path, s_2 a path segment and t_2 a query parameter.
 */
internal interface SettingsServices {

    @f_2("v1/country-data")
    suspend fun getCountryData(
        @t_2("country") countryCode: String
    ): SDKInformationDTO

    /**
     * The session goes into the path and the payment method type into the query string.
     */
    @f_2("v1/sdk/checkout/sessions/{checkout_session}/config")
    suspend fun getCheckoutConfig(
        @s_2("checkout_session") checkoutSession: String,
        @t_2("payment_method_type") paymentMethodType: String
    ): CheckoutConfigDTO
}
