/*
 * Declares the Retrofit POST that marks 3DS complete for the checkout session substituted into the
 * path.
 */
package payment.threeds

import retrofit2.http.POST
import retrofit2.http.Path

interface ThreeDsApi {
    /**
     * Complete 3DS
     */
    @POST("v1/sdk/checkout/sessions/{checkout_session}/payment/complete/3ds")
    suspend fun completeThreeDs(
        @Path("checkout_session") checkoutSession: String
    )
}
