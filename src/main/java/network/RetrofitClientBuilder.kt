/*
 * Carries the environment, API key and context that the SDK's client is built for, plus a helper
 * that puts an OkHttp client, a base URL and a Gson converter into a Retrofit builder.
 */
package network

import android.content.Context
import app.config.Environment
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds what the SDK's HTTP client is built for: the environment and the API key its callers pass.
 */
class RetrofitClientBuilder private constructor(
    val environment: Environment,
    val accessToken: String,
    val context: Context
) {
    fun build(): OkHttpClient = OkHttpClient.Builder().build()

    companion object {
        // The only way to get an instance, since the constructor is private.
        fun create(environment: Environment, accessToken: String, context: Context): RetrofitClientBuilder =
            RetrofitClientBuilder(environment, accessToken, context)
    }
}

/** One Retrofit builder over the given client and base URL. */
fun getRetrofitBuilder(client: OkHttpClient, baseUrl: String): Retrofit.Builder =
    Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create())
