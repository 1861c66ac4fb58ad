/*
 * Declares the Retrofit calls for a caller-given URL: GET sends MD and PaReq as query parameters
 * and POST sends them as form-encoded fields, each with a header map.
 */
package app.payment3

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface PaymentServices {
    @GET
    suspend fun getForm(
        @Url url: String?,
        @HeaderMap headers: Map<String, String?>,
        @Query("MD") md: String?,
        @Query("PaReq") paReq: String?
    ): Response<ResponseBody>

    @POST
    @FormUrlEncoded
    suspend fun postForm(
        @Url url: String?,
        @HeaderMap headers: Map<String, String?>,
        @Field("MD") md: String?,
        @Field("PaReq") paReq: String?
    ): Response<ResponseBody>

}
