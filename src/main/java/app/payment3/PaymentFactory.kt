/*
 * Builds a PaymentRepository on a new OkHttp client and Retrofit instance for each create call,
 * feeding the PaymentServices proxy into PaymentRemoteDataSource and that into the repository.
 */
package app.payment3

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

abstract class PaymentFactory {
    companion object {
        fun create(): PaymentRepository {
            val logging = HttpLoggingInterceptor()
            // BASIC logs only request and response lines, not headers or bodies.
            logging.level = HttpLoggingInterceptor.Level.BASIC

            val client = OkHttpClient.Builder()
                .addInterceptor(logging)
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl("https://checkoutshopper-test.adyen.com/")
                .client(client)
                .build()

            val adyenServices = retrofit.create(PaymentServices::class.java)
            val remoteDataSource = PaymentRemoteDataSource(adyenServices)
            return PaymentRepository(remoteDataSource)
        }
    }
}
