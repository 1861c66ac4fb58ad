/*
 * login wraps the SDK's callback flow in a Single. On subscribe it first registers a callback on
 * the shared callbackManager and then opens the dialog. The Single only completes after the screen
 * forwards the dialog's activity result to that same callbackManager. Disposing the subscription
 * unregisters the callback.
 */
package facebook

import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import failures.FacebookLoginError
import io.reactivex.rxjava3.core.Single

/**
 * Facebook sign-in through the Facebook SDK's LoginManager. The dialog's activity result reaches
 * the SDK through [callbackManager] (the screens register [loginContract] and forward its result).
 */
class FacebookManager(private val callbackManager: CallbackManager) {

    /** Contract that opens the Facebook login dialog for the given read permissions. */
    fun loginContract(): LoginManager.FacebookLoginActivityResultContract =
        LoginManager.getInstance().createLogInActivityResultContract(callbackManager)

    /**
     * Asks for the public profile and email; emits the new token, FacebookLoginError.Cancelled when
     * the user closes the dialog, or the SDK's error.
     */
    fun login(fragment: Fragment): Single<AccessToken> = Single.create { emitter ->
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = emitter.onSuccess(result.accessToken)
            override fun onCancel() = emitter.onError(FacebookLoginError.Cancelled)
            override fun onError(error: FacebookException) = emitter.onError(error)
        })
        // Unregistering when the subscriber disposes keeps a later dialog result from calling into
        // this emitter.
        emitter.setCancellable { loginManager.unregisterCallback(callbackManager) }
        // The dialog opens only after the callback is registered, so no result can arrive before
        // there is a listener.
        loginManager.logInWithReadPermissions(fragment, callbackManager, listOf("public_profile", "email"))
    }
}
