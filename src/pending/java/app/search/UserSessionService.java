package app.search;

import com.jakewharton.rxrelay3.Relay;

import com.raldevio.android.domain.models.LoyaltyProfile;
import com.raldevio.android.domain.models.User;

import io.reactivex.rxjava3.core.Completable;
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

    Single signIn(String email, String password);

    Single loginWithGoogle(String email, Boolean newsletter);

    Single registerAccount(String firstName,
                        String lastName,
                        String email,
                        String password,
                        boolean newsletter);

    Single updateUser(User user);

    Single<LoyaltyProfile> fetchCurrentUser();

    Single refreshToken();

    Single signOut();

    Single logout();

    Single getUserFromServer(String userId);

    /**
     * Returns a Relay from Lf, unlike the uj types used by the other calls.
     */
    Relay getAuthState();

}
