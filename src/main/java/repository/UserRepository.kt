/*
 * Implements UserSessionService on top of NapiClient for network calls and UserDataManager for the
 * locally stored user and token. It covers sign-in, sign-up, Google login, logout, account
 * deletion, newsletter changes, user fetch and update, and the loyalty profile. Fetched and
 * updated users go through buildUserWithLoyalty, which adds the loyalty profile, keeps the stored
 * photoUrl and saves the result. getUserFromServer shares one in-flight request through
 * cachedUserRequest. The newsletter changes wait on that request through refreshLanded before they
 * build and save their copy of the user.
 */
package repository

import ai.prompt.AssistantSettings
import app.device.LocaleProvider
import app.format.NameFormatter
import app.functions.Mapper
import app.money.LocaleUtils
import app.prefs2.PreferencesStore
import app.search.UserSessionService
import app.session.UserDataManager
import com.raldevio.android.domain.models.UserStatus
import io.reactivex.rxjava3.core.Observable
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.ComposedResponse
import com.raldevio.android.api.network.models.CreateAccountRequestData
import com.raldevio.android.api.network.models.GoogleAuthRequestData
import com.raldevio.android.api.network.models.LoginRequestData
import com.raldevio.android.api.network.models.LoyaltyProfileResponse
import com.raldevio.android.api.network.models.RelatedResponse
import com.raldevio.android.api.network.models.TokenResponse
import com.raldevio.android.api.network.models.UserRequestData
import com.raldevio.android.api.network.models.UserResponse
import com.raldevio.android.domain.exceptions.UserNotLoggedInException
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class UserRepository(
    private val napiClient: NapiClient,
    private val userResponseMapper: Mapper<ComposedResponse<*>, User>,
    private val goLoyaltyProfileResponseMapper: Mapper<LoyaltyProfileResponse, LoyaltyProfile>,
    private val ixnoDexLoyaltyProfileResponseMapper: Mapper<*, LoyaltyProfile>,
    private val userDataManager: UserDataManager,
    private val localeProvider: LocaleProvider,
    private val appPreferences: PreferencesStore,
    private val appFeatures: AssistantSettings,
) : UserSessionService {
    /**
     * Observable.cast fails the stream with a ClassCastException if any emitted status is not a
     * UserStatus.
     */
    override fun getAuthState(): Observable<UserStatus> = userDataManager.observeUserStatus().cast(UserStatus::class.java)

    // Shared by callers while the request runs; cleared once it emits or fails.
    private var cachedUserRequest: Single<User>? = null

    /**
     * A null result means no user is stored, which is the same test isLoggedIn uses.
     */
    override fun getCurrentUser(): User? =
        userDataManager.currentUser

    /**
     * Both outcomes end the local session: success clears user data and stores the token returned
     * by the server, while failure clears user data and the token.
     */
    override fun logout(): Single<TokenResponse> = napiClient.logout()
        .doOnSuccess { applyAuthToken(it.token) }
        .doOnError { applyAuthToken(null) }

    /**
     * Unsubscribes the stored user from the newsletter, then waits for any in-flight user fetch.
     * It returns the user captured at call time with emailOptIn set to false, saved only if
     * someone is still logged in.
     */
    override fun refreshToken(): Single<User> {
        val existingUser = getCurrentUser()
        return if (existingUser != null) {
            napiClient.unsubscribeFromNewsletter(existingUser.id)
                .andThen(refreshLanded())
                .toSingle { copyUserWithNewsletter(existingUser, false) }
        } else {
            Single.error(
                UserNotLoggedInException("User should be logged in to update newsletter subscription")
            )
        }
    }

    /**
     * Only maps the response to a User; nothing is saved locally here.
     */
    override fun signIn(username: String, password: String): Single<User> =
        napiClient.signIn(LoginRequestData(username, password))
            .map(userResponseMapper::map)

    /**
     * The error Completable is built at call time when no user is stored. On success the deleted
     * account's user data and token are cleared.
     */
    override fun getSessionChanges(): Completable =
        getCurrentUser()
            ?.id
            ?.let { userId ->
                napiClient.deleteUser(userId)
                    .doOnComplete { applyAuthToken(null) }
            }
            ?: Completable.error(
                UserNotLoggedInException("User should be logged in to be able to delete it")
            )

    /**
     * Mirrors refreshToken but subscribes, so the returned copy has emailOptIn set to true.
     */
    override fun signOut(): Single<User> {
        val existingUser = getCurrentUser()
        return if (existingUser != null) {
            napiClient.subscribeToNewsletter(existingUser.id)
                .andThen(refreshLanded())
                .toSingle { copyUserWithNewsletter(existingUser, true) }
        } else {
            Single.error(
                UserNotLoggedInException("User should be logged in to update newsletter subscription")
            )
        }
    }

    override fun getUserFromServer(userId: String?): Single<User> {
        // An explicit userId takes precedence over the stored user. When both are missing, the
        // return inside run leaves the function early with the error.
        val resolvedUserId = userId ?: getCurrentUser()
            ?.id
            ?: run {
                return Single.error(
                    UserNotLoggedInException("User should be logged in to get info from server")
                )
            }

        // Reuses the in-flight request so concurrent callers share one network call; the
        // completion hook clears the cache on success or error so the next call fetches fresh
        // data; only its own request, not a newer one sent meanwhile (say by an earlier caller's
        // save): that one's answer would then find nothing shared and send the next, endlessly.
        var request: Single<User>? = null
        // The also block sets request before anything can subscribe, so the hook compares against
        // this exact Single. The hook sits after cache and runs once per subscriber, and the
        // identity check makes every later run leave a newer cached request alone.
        return cachedUserRequest ?: napiClient.getUser(
            resolvedUserId,
            LocaleUtils.getSupportedLocaleTag(localeProvider.getLocale()),
            appPreferences.currency.code,
            NameFormatter.format(appPreferences, localeProvider.getLocale())
        ).flatMap { buildUserWithLoyalty(it) }
            .cache()
            .doOnEvent { _, _ -> if (cachedUserRequest === request) cachedUserRequest = null }
            .also { request = it; cachedUserRequest = it }
    }

    /**
     * Completes once the refresh in flight, if any, has landed: sent before a change, it answers (and saves) the old
     * choice, so the change is saved after it, and the refresh that save asks for is sent anew.
     */
    private fun refreshLanded(): Completable =
        Completable.defer { cachedUserRequest?.ignoreElement()?.onErrorComplete() ?: Completable.complete() }

    /**
     * The loyalty profile is fetched only when availability is Disabled. Any other availability
     * yields an IllegalStateException, which buildUserWithLoyalty turns into a user without a
     * loyalty profile.
     */
    override fun fetchCurrentUser(): Single<LoyaltyProfile> {
        val availability = appFeatures.availability
        return if (availability is AssistantSettings.Availability.Disabled) {
            napiClient.getLoyaltyProfile(
                localeProvider.getLocale().language,
                appPreferences.currency.code,
                LocaleUtils.getSupportedLocaleTag(localeProvider.getLocale())
            ).map(goLoyaltyProfileResponseMapper::map)
        } else {
            Single.error(IllegalStateException("No loyalty program type found"))
        }
    }

    /**
     * Sends only the fields built by toUserRequestData. The server's answer, not the argument, is
     * enriched and saved.
     */
    override fun updateUser(user: User): Single<User> = napiClient.updateUser(
        user.id,
        user.toUserRequestData(),
        LocaleUtils.getSupportedLocaleTag(localeProvider.getLocale()),
        appPreferences.currency.code,
        NameFormatter.format(appPreferences, localeProvider.getLocale())
    ).flatMap { buildUserWithLoyalty(it) }

    override fun isLoggedIn(): Boolean = userDataManager.currentUser != null

    /**
     * The newsletter choice is sent as emailOptIn, and the new user is not saved locally here.
     */
    override fun registerAccount(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        newsletterSubscription: Boolean
    ): Single<User> = napiClient.signUp(
        CreateAccountRequestData(
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password,
            emailOptIn = newsletterSubscription,
            locale = LocaleUtils.getSupportedLocaleTag(
                localeProvider.getLocale()
            )
        )
    ).map(userResponseMapper::map)

    /**
     * A null newsletter choice is forwarded as null in the request data.
     */
    override fun loginWithGoogle(idToken: String, newsletterSubscription: Boolean?): Single<User> =
        napiClient.signInWithGoogle(
            LocaleUtils.getSupportedLocaleTag(localeProvider.getLocale()),
            GoogleAuthRequestData(idToken, newsletterSubscription)
        ).map(userResponseMapper::map)

    /**
     * Clearing all user data first and only then saving the new token keeps that token from being
     * wiped by the clear.
     */
    private fun applyAuthToken(token: String?) {
        userDataManager.clear()
        if (token != null) {
            userDataManager.saveToken(token)
        } else {
            userDataManager.clearToken()
        }
    }

    /**
     * Email and newsletter state are not part of this request, and the locale comes from the
     * device rather than from the user.
     */
    private fun User.toUserRequestData(): UserRequestData = UserRequestData(
        userId = id,
        firstName = firstName,
        lastName = lastName,
        locale = LocaleUtils.getSupportedLocaleTag(
            localeProvider.getLocale()
        ),
        phoneNumber = phoneNumber
    )

    /**
     * The copy is persisted only if a user is still logged in when the request finishes, so a
     * logout in the meantime is not undone.
     */
    private fun copyUserWithNewsletter(
        user: User,
        newsletterSubscription: Boolean
    ): User {
        return user
            .copy(
                emailOptIn = newsletterSubscription
            )
            .also(::saveUserIfLoggedIn)
    }

    private fun saveUserIfLoggedIn(user: User) {
        if (isLoggedIn()) {
            userDataManager.saveUser(user)
        }
    }

    /**
     * Wraps one UserResponse in the ComposedResponse shape the mapper expects: a token with no
     * value and a related map holding this response under its userId. The photoUrl comes from the
     * stored user, read before the loyalty request runs.
     */
    private fun buildUserWithLoyalty(userResponse: UserResponse): Single<User> {
        val composedResponse = ComposedResponse<Any?>(
            TokenResponse(null, userResponse.userId),
            RelatedResponse(mapOf(userResponse.userId to userResponse))
        )
        val current = getCurrentUser()

        return fetchCurrentUser()
            .map { loyaltyProfile ->
                userResponseMapper.map(composedResponse)
                    .copy(
                        loyaltyProfile = loyaltyProfile,
                        photoUrl = current?.photoUrl

                    )
            }
            // Without a loyalty profile the user is still returned.
            .onErrorReturn {
                // Any loyalty failure lands here, including the not-Disabled error, and the user
                // is built without a loyalty profile.
                userResponseMapper.map(composedResponse)
                    .copy(
                        photoUrl = current?.photoUrl
                    )
            }
            .doOnSuccess(userDataManager::saveUser)
    }
}
