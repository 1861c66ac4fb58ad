/*
 * Every call fills the {customer_session} path segment from the argument named enrollmentId, which
 * is non-null here. Each returns a Response, so a non-2xx status arrives as a value to check
 * rather than as an exception.
 */
package com.valrenix.payments.network.services.enrollment

import app.payment.dto.SDKInformationDTO
import app.payment.dto.SdkSettingsDto
import com.valrenix.payments.network.services.enrollment.models.EnrollBodyDTO
import com.valrenix.payments.network.services.enrollment.models.EnrollmentPaymentMethodResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The SDK's enrollment service by customer session; DependencyModule.registerApis creates it with the SDK's Retrofit. */
interface EnrollmentServices {
    @GET("v1/sdk/customer/sessions/{customer_session}/wallet-token")
    suspend fun fetchWalletToken(@Path("customer_session") enrollmentId: String): Response<SDKInformationDTO>

    /**
     * Cancel posts no body and, like deleteEnrollment, reads only the status.
     */
    @POST("v1/sdk/customer/sessions/{customer_session}/enrollment/cancel")
    suspend fun cancelEnrollment(@Path("customer_session") enrollmentId: String): Response<Unit>

    /**
     * The session configuration parses into SdkSettingsDto, not into the enrollment response type
     * used by the calls below.
     */
    @GET("v1/sdk/customer/sessions/{customer_session}/config")
    suspend fun fetchCustomerData(@Path("customer_session") enrollmentId: String): Response<SdkSettingsDto>

    /**
     * This call, the status call and the payment-methods call all parse into the same
     * EnrollmentPaymentMethodResponse.
     */
    @GET("v1/sdk/customer/sessions/{customer_session}/enrollment")
    suspend fun getEnrollmentPaymentMethod(@Path("customer_session") enrollmentId: String): Response<EnrollmentPaymentMethodResponse>

    @GET("v1/sdk/customer/sessions/{customer_session}/enrollment/status")
    suspend fun getEnrollmentStatus(@Path("customer_session") enrollmentId: String): Response<EnrollmentPaymentMethodResponse>

    @DELETE("v1/sdk/customer/sessions/{customer_session}/enrollment")
    suspend fun deleteEnrollment(@Path("customer_session") enrollmentId: String): Response<Unit>

    @GET("v1/sdk/customer/sessions/{customer_session}/payment-methods")
    suspend fun getEnrollmentPaymentMethods(@Path("customer_session") enrollmentId: String): Response<EnrollmentPaymentMethodResponse>

    /**
     * The only call here with a body; it POSTs to the same path that the GET reads and the DELETE
     * removes.
     */
    @POST("v1/sdk/customer/sessions/{customer_session}/enrollment")
    suspend fun enroll(
        @Path("customer_session") enrollmentId: String,
        @Body body: EnrollBodyDTO
    ): Response<EnrollmentPaymentMethodResponse>
}
