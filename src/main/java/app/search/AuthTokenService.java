package app.search;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AuthTokenService {

    /**
     * Suspending calls return Object with the result delivered through the Continuation.
     */
    Object refreshSession(String intent, Continuation continuation);

    Object clearSession(Continuation continuation);

    Flow getCredentialStore();

    Object fetchProfile(Continuation continuation);

    Object sendVerification(boolean mobile, String profileId, Continuation continuation);

    void setLanguage(String language);

}
