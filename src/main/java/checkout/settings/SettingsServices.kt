package checkout.settings

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.payment.dto.CheckoutConfigDTO
import app.payment.dto.SDKInformationDTO

/**
 * Retrofit-style service; GET marks a relative path, Path a path segment and Query a query parameter.
 */
internal interface SettingsServices {

    @GET("v1/country-data")
    suspend fun getCountryData(
        @Query("country") countryCode: String
    ): SDKInformationDTO

    /**
     * The session goes into the path and the payment method type into the query string.
     */
    @GET("v1/sdk/checkout/sessions/{checkout_session}/config")
    suspend fun getCheckoutConfig(
        @Path("checkout_session") checkoutSession: String,
        @Query("payment_method_type") paymentMethodType: String
    ): CheckoutConfigDTO
}
