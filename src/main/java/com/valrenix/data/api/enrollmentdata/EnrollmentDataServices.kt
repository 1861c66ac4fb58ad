/*
 * Declares one POST that enrolls a customer under an account; because there is no Response
 * wrapper, a non-2xx reply throws HttpException from the call.
 */
package com.valrenix.data.api.enrollmentdata

import retrofit2.http.POST
import retrofit2.http.Path

/** Retrofit service the SDK's injector creates for enrolling a customer with an account. */
interface EnrollmentDataServices {
    @POST("v1/accounts/{account_id}/customers/{customer_id}/enrollment")
    suspend fun enroll(@Path("account_id") accountId: String, @Path("customer_id") customerId: String)
}
