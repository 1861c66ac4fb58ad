/*
 * Adds an auth header to outgoing requests, fetching and storing a guest token on first use.
 */
package app.network.interceptor

import app.network.api.GuestTokenApi
import auth.AuthSession
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the session's token in the X-Raldevio-Token header. With no token yet, a guest token is
 * fetched first (GuestTokenApi runs on the client without this interceptor) and kept in the session.
 */
class TokenInterceptor(
    private val authSession: AuthSession,
    private val guestTokenApi: GuestTokenApi
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // blockingGet holds this network thread until the guest token arrives, and its error fails
        // the request; if no token comes back at all, the request goes out without the header.
        val token = token() ?: return chain.proceed(chain.request())
        // header replaces any value already under that name instead of adding a second one.
        return chain.proceed(chain.request().newBuilder().header("X-Raldevio-Token", token).build())
    }

    // Synchronized, so requests that start together fetch a single guest token.
    @Synchronized
    private fun token(): String? =
        authSession.getToken() ?: guestTokenApi.getGuestToken().blockingGet().token?.also { authSession.saveToken(it) }
}
