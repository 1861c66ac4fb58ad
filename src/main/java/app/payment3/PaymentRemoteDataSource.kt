package app.payment3

import datasource.RemoteDataSourceBase

class PaymentRemoteDataSource(
    private val services: PaymentServices
) : RemoteDataSourceBase() {

    /**
     * The Content-Type header may be null, which the map type allows; failures are wrapped by
     * safeCall.
     */
    suspend fun fetchGetForm(md: String?, paReq: String?, contentType: String?, url: String?) = safeCall {
        services.getForm(url, mapOf("Content-Type" to contentType), md, paReq)
    }

    suspend fun fetchPostForm(md: String?, paReq: String?, contentType: String?, url: String?) = safeCall {
        services.postForm(url, mapOf("Content-Type" to contentType), md, paReq)
    }
}
