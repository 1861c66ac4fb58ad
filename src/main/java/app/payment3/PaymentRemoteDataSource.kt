package app.payment3

import datasource.RemoteDataSourceBase

class PaymentRemoteDataSource(
    private val services: PaymentServices
) : RemoteDataSourceBase() {

    /**
     * A null Content-Type is left out of the headers, as Retrofit rejects a null header value;
     * failures are wrapped by safeCall.
     */
    suspend fun fetchGetForm(md: String?, paReq: String?, contentType: String?, url: String?) = safeCall {
        services.getForm(url, mapOf("Content-Type" to contentType).filterValues { it != null }, md, paReq)
    }

    suspend fun fetchPostForm(md: String?, paReq: String?, contentType: String?, url: String?) = safeCall {
        services.postForm(url, mapOf("Content-Type" to contentType).filterValues { it != null }, md, paReq)
    }
}
