/*
 * Lets tests build app objects without a dependency graph. fake turns any interface into a dynamic
 * proxy that answers each call by method name. localNapi builds the app's API client, aimed at a
 * local server, with a token read at request time.
 */
package testing

import app.di.data.ApiModule
import app.logging.Logger
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.InternalRaldevioError
import java.lang.reflect.Proxy
import network.errormapping.ApiErrorMapper
import okhttp3.OkHttpClient

/** An interface whose calls go to [answer] by method name; a null answer gives 0 / false for a primitive result. */
inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a ?: arrayOf()) ?: zero(m.returnType) } as T

@PublishedApi
internal fun zero(t: Class<*>): Any? = if (t.isPrimitive && t != Void.TYPE) java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0) else null

/** The app's API client as ApiModule builds it, with its error mapper, on the local API at [port], sending [token]'s value. */
fun localNapi(port: Int, token: () -> String?): NapiClient = ApiModule().run {
    // The interceptor calls token() on every request, so a token set after the client is built
    // still goes out; with null, no header is added.
    val http = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().apply { token()?.let { header("X-Raldevio-Token", it) } }.build())
    }.build()
    val logger = fake<Logger>()
    // One logger and one Moshi instance feed both Retrofit and the error mapper, so error bodies
    // are parsed as the app parses them.
    val moshi = provideMoshi(logger)
    provideNapiClient(provideRetrofitNoTokens("http://127.0.0.1:$port/", dagger.Lazy<OkHttpClient> { http }, moshi,
        ApiErrorMapper(moshi.adapter(InternalRaldevioError::class.java), logger), logger))
}
