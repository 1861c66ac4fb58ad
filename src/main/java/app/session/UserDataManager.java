/*
 * Contract for the stored session: the user, the token, the new-purchases flag, the sign-in
 * instant and the device uid, with observeUserStatus exposed as an Observable. Because clear()
 * keeps the token, wiping everything takes clear() and clearToken() together. The default methods
 * at the end only forward, so an implementer writes just the getUser/saveUser pair.
 */
package app.session;

import io.reactivex.rxjava3.core.Observable;
import com.raldevio.android.domain.models.User;
import java.time.Instant;

/**
 * The signed-in user's stored data: user, token, sign-in date, device uid (UserSessionStore implements it).
 */
public interface UserDataManager {
    Observable<?> observeUserStatus();

    void saveToken(String token);

    void setNewPurchases(boolean newPurchases);

    /** Clears the user, new-purchases flag and sign-in date; the token stays. */
    void clear();

    String getMobileUid();

    boolean hasNewPurchases();

    String getToken();

    void clearToken();

    User getUser();

    void saveMobileUid(String mobileUid);

    void saveUser(User user);

    void saveSignInDate(Instant signInInstant);

    // The same calls under the names the callers use.
    default User getCurrentUser() { return getUser(); }

    default void setCurrentUser(User user) { saveUser(user); }
}
