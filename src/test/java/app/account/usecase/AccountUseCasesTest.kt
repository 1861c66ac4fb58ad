/*
 * Runs the real sign-up and email login use cases against the local API server. The session store
 * comes from ServicesModule and the user repository from DataModule, wired as the app wires them.
 * The repository's API client reads its token from that same store, so the session created by
 * sign-up carries into the later calls.
 */
package app.account.usecase

import android.app.Application
import app.account.usecase.LoginUseCase.LoginOutcome
import app.device.CoroutineDispatcherProvider
import app.device.LocaleProvider
import app.di.ServicesModule
import app.di2.DataModule
import app.datetime.ApiDateTimeParser
import app.functions.Mapper
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.tracking2.TrackerDispatcher
import com.raldevio.android.api.network.models.ComposedResponse
import com.raldevio.android.api.network.models.LoyaltyProfileResponse
import com.raldevio.android.domain.mappers.LoyaltyProfileMapper
import com.raldevio.android.domain.mappers.UserResponseMapper
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.User
import localapi.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.fake
import testing.localNapi

/** Sign up and sign in with email, through the app's user repository and session store, against the local API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@Suppress("UNCHECKED_CAST")
class AccountUseCasesTest {
    /**
     * Port 0 lets the server pick a free port. The returned port feeds the API client, and stop
     * shuts the server down after each test.
     */
    private val port = LocalApiServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    private val store = ServicesModule.provideUserRepository(app, object : CoroutineDispatcherProvider() {}, fake())
    private val locale = LocaleProvider(app)
    private val logger = fake<Logger>()
    /**
     * The casts only satisfy the provider's generic parameter types. The preferences fake answers
     * getCurrency with a CAD currency and null to every other call.
     */
    private val users = DataModule.provideUserRepository(localNapi(port) { store.token },
        UserResponseMapper(ApiDateTimeParser(locale), logger) as Mapper<ComposedResponse<*>, User>,
        LoyaltyProfileMapper as Mapper<LoyaltyProfileResponse, LoyaltyProfile>, LoyaltyProfileMapper as Mapper<*, LoyaltyProfile>,
        store, locale, fake<PreferencesStore> { n, _ -> if (n == "getCurrency") BBCurrency("CAD", "") else null }, fake())
    private val time = providers.TimeModule().provideDateTimeService()

    @After
    fun stop() = LocalApiServer.stop()

    /**
     * Each call builds fresh use cases over the same repository and store, so state persists only
     * through those two.
     */
    private fun signUp(email: String) = SignUpUseCase(users, store, time, TrackerDispatcher(), logger)
        .execute(SignUpUseCase.Parameters("Ana", "Roy", email, "secret123", false)).blockingGet()

    private fun login(email: String, password: String) = LoginUseCase(users, store, time, TrackerDispatcher(), fake(), logger)
        .execute(LoginUseCase.Parameters(LoginUseCase.LoginType.Email(email, password))).blockingGet()

    @Test
    fun signUpThenSignInWhileVerificationPending() {
        assertEquals(SignUpUseCase.SignUpResult.Success, signUp("cy@example.com"))
        assertEquals("cy@example.com" to true, store.currentUser.email to users.isLoggedIn)
        // Signing up again with the same email comes back as the EmailUserExistsError result, not
        // as an error from blockingGet.
        assertEquals(SignUpUseCase.SignUpResult.EmailUserExistsError, signUp("cy@example.com"))
        // A wrong password gives PasswordInvalidError. The right one succeeds, but the outcome
        // still reports verification pending because nothing has verified the email.
        assertEquals(LoginOutcome.PasswordInvalidError, login("cy@example.com", "wrong"))
        assertEquals(LoginOutcome.SuccessAndVerificationPending, login("cy@example.com", "secret123"))
    }
}
