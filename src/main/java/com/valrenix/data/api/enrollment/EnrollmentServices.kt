/*
 * Retrofit turns each suspend function into one HTTP request under
 * v1/sdk/enrollments/{enrollment_id}, filling that segment from the id argument. Every call
 * returns a Response, so a non-2xx reply arrives as a value to check rather than as an exception.
 * The ids are typed nullable, but Retrofit rejects a null path value with IllegalArgumentException
 * before anything is sent.
 */
package com.valrenix.data.api.enrollment

import com.valrenix.payments.network.services.enrollment.models.EnrollBodyDTO
import com.valrenix.payments.network.services.enrollment.models.EnrollmentPaymentMethodResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The SDK's enrollment service by enrollment id (unnamed.EnrollmentRepository's calls); DependencyModule creates it. */
interface EnrollmentServices {
    /**
     * The region flag is sent as a query parameter, region=true or region=false; Response<Unit>
     * means only the status is used.
     */
    @POST("v1/sdk/enrollments/{enrollment_id}/enroll")
    suspend fun enroll(@Path("enrollment_id") enrollmentId: String?, @Query("region") region: Boolean): Response<Unit>

    @GET("v1/sdk/enrollments/{enrollment_id}")
    suspend fun fetchEnrollment(@Path("enrollment_id") enrollmentId: String?): Response<EnrollmentPaymentMethodResponse>

    /**
     * Posts the body to the bare enrollment path; it is the only call here with a body, and
     * Retrofit refuses a null one.
     */
    @POST("v1/sdk/enrollments/{enrollment_id}")
    suspend fun submitEnrollment(
        @Path("enrollment_id") enrollmentId: String?,
        @Body enrollBody: EnrollBodyDTO?
    ): Response<EnrollmentPaymentMethodResponse>

    @POST("v1/sdk/enrollments/{enrollment_id}/reset")
    suspend fun resetEnrollment(@Path("enrollment_id") enrollmentId: String?): Response<EnrollmentPaymentMethodResponse>

    @POST("v1/sdk/enrollments/{enrollment_id}/cancel")
    suspend fun cancelEnrollment(@Path("enrollment_id") enrollmentId: String?): Response<EnrollmentPaymentMethodResponse>

    @POST("v1/sdk/enrollments/{enrollment_id}/update")
    suspend fun updateEnrollment(@Path("enrollment_id") enrollmentId: String?): Response<EnrollmentPaymentMethodResponse>

    @GET("v1/sdk/enrollments/{enrollment_id}/status")
    suspend fun checkEnrollment(@Path("enrollment_id") enrollmentId: String?): Response<EnrollmentPaymentMethodResponse>

    @DELETE("v1/sdk/enrollments/{enrollment_id}")
    suspend fun clearEnrollment(@Path("enrollment_id") enrollmentId: String?): Response<Unit>
}
