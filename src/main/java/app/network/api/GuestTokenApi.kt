/*
 * Retrofit interface that fetches a guest token as a single RxJava response.
 */
package app.network.api

import retrofit2.http.GET
import com.raldevio.android.api.network.models.TokenResponse
import io.reactivex.rxjava3.core.Single

interface GuestTokenApi {

    @GET("/auth/guest")
    fun getGuestToken(): Single<TokenResponse>
}
