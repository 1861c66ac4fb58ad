package app.network.api

import app.network.http.GetRequest
import com.raldevio.android.api.network.models.TokenResponse
import io.reactivex.rxjava3.core.Single

interface GuestTokenApi {

    /**
     * Takes no parameters and returns a token for a guest session.
     */
    @GetRequest("/auth/guest")
    fun getGuestToken(): Single<TokenResponse>
}
