package app.search;

import com.raldevio.android.domain.models.LoyaltyProfile;
import com.raldevio.android.domain.models.User;
import com.raldevio.android.domain.models.UserStatus;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Interface for user session and sign-in operations; most calls return Single values from the uj
 * package.
 */
public interface UserSessionService {

    // Kotlin default-argument bridge: bit 1 of mask leaves userId null.
    static Single getUserFromServer$default(UserSessionService service, String userId, int mask, Object handler) {
        // A non-null handler means a super call with defaults, which this bridge can't serve, so
        // it throws rather than pick an override.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserFromServer");
        }
        // Only bit 1 is checked; any other set bits are ignored, and a clear bit passes userId
        // through even if it is null.
        return service.getUserFromServer((mask & 1) != 0 ? null : userId);
    }

    // Kotlin default-argument bridge: bit 2 of mask leaves newsletter null.
    static Single loginWithGoogle$default(UserSessionService service, String email, Boolean newsletter, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loginWithGoogle");
        }
        // Bit 1 (email) is not checked, so email always passes through as given; only bit 2 swaps
        // newsletter for null.
        return service.loginWithGoogle(email, (mask & 2) != 0 ? null : newsletter);
    }

    Completable getSessionChanges();

    boolean isLoggedIn();

    User getCurrentUser();

    Single<User> signIn(String email, String password);

    Single<User> loginWithGoogle(String email, Boolean newsletter);

    Single<User> registerAccount(String firstName,
                        String lastName,
                        String email,
                        String password,
                        boolean newsletter);

    Single<User> updateUser(User user);

    Single<LoyaltyProfile> fetchCurrentUser();

    Single<User> refreshToken();

    Single<User> signOut();

    Single logout();

    Single<User> getUserFromServer(String userId);

    /**
     * The stored user status: emits the current one, then each change.
     */
    Observable<UserStatus> getAuthState();

}
