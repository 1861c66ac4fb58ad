/*
 * Keeps the session's token, user JSON, mobile uid, new-purchases flag and sign-in time in a
 * preferences data store, and publishes login state to observers. The store is created on first
 * use and imports any old SharedPreferences file named userData. The user is decoded once and
 * cached in userStatus. saveUser and clear update both that cache and a relay that replays the
 * latest status to new subscribers.
 */
package app.session

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.flow.StatusFlow
import com.jakewharton.rxrelay3.BehaviorRelay as Subject
import app.prefs.PreferenceStore
import com.raldevio.android.domain.models.User
import com.raldevio.android.domain.models.UserStatus
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.CoroutineScope
import java.time.Instant

class UserSessionStore(
    context: Context,
    private val scope: CoroutineScope,
    private val userJsonAdapter: JsonAdapter<User>,
    private val dataStoreFactory: PreferenceStore.Factory = PreferenceStore.Factory(),
) : UserDataManager {

    /**
     * Lazy, so the file is opened and migrated only when a preference is first read or written.
     */
    private val dataStore by lazy { createDataStore(context) }

    private val tokenKey = stringPreferencesKey("token")
    private val userKey = stringPreferencesKey("user")
    private val forterMobileUidKey = stringPreferencesKey("forter_mobile_uid")
    private val newPurchasesKey = booleanPreferencesKey("new_purchases")
    private val signInDateKey = longPreferencesKey("signInDate")

    // User Status handling

    private val userStatusFlow by lazy {
        // Seeded from getUser(), so the first subscriber at once gets LoggedIn or LoggedOut;
        // toSerialized serializes accept calls made from different threads.
        Subject.createDefault(getUser().toUserStatus()).toSerialized()
    }
    /**
     * Null means storage has not been read yet, which makes the next getUser decode the stored
     * JSON.
     */
    private var userStatus: UserStatus? = null

    private fun createDataStore(context: Context): PreferenceStore {
        return dataStoreFactory.create(
            scope = scope,
            context = context,
            fileName = "userData",
            migrations = listOf(
                SharedPreferencesMigration(context, "userData"),
            ),
        )
    }

    private fun User?.toUserStatus(): UserStatus {
        return this?.let { UserStatus.LoggedIn(it) } ?: UserStatus.LoggedOut
    }

    /**
     * The cache is set before emitting; a null status would reset the cache without emitting, so
     * the next getUser would reread storage.
     */
    private fun updateUserStatus(userStatus: UserStatus?) {
        this.userStatus = userStatus
        if (userStatus != null) userStatusFlow.accept(userStatus)
    }

    override fun observeUserStatus(): StatusFlow {
        return userStatusFlow
    }

    override fun saveToken(token: String) {
        dataStore.writePreference(tokenKey, token)
    }

    override fun setNewPurchases(newPurchases: Boolean) {
        dataStore.writePreference(newPurchasesKey, newPurchases)
    }

    /**
     * Removes the user, purchase flag and sign-in date but keeps the token and mobile uid;
     * clearToken removes the token on its own.
     */
    override fun clear() {
        dataStore.removePreference(userKey)
        dataStore.removePreference(newPurchasesKey)
        dataStore.removePreference(signInDateKey)

        updateUserStatus(UserStatus.LoggedOut)
    }

    override fun getMobileUid(): String? {
        return dataStore.readPreference(forterMobileUidKey)
    }

    override fun hasNewPurchases(): Boolean {
        return dataStore.readPreferenceOr(newPurchasesKey, false)
    }

    override fun getToken(): String? {
        return dataStore.readPreference(tokenKey)
    }

    override fun clearToken() {
        dataStore.removePreference(tokenKey)
    }

    override fun getUser(): User? {
        // Only the first call reads storage; a missing value, or a parse that returns null, is
        // cached as LoggedOut and yields null.
        if (userStatus == null) {
            val json = dataStore.readPreference(userKey)
            val user = json?.let { userJsonAdapter.fromJson(it) }
            updateUserStatus(user.toUserStatus())
        }
        return (userStatus as? UserStatus.LoggedIn)?.user
    }

    override fun saveMobileUid(mobileUid: String) {
        dataStore.writePreference(forterMobileUidKey, mobileUid)
    }

    override fun saveUser(user: User) {
        val json = userJsonAdapter.toJson(user)
        dataStore.writePreference(userKey, json)

        updateUserStatus(user.toUserStatus())
    }

    override fun saveSignInDate(signInInstant: Instant) {
        // Stored as epoch milliseconds, so an instant one second after the epoch is saved as 1000.
        dataStore.writePreference(signInDateKey, signInInstant.toEpochMilli())
    }
}
