package app.search;

import io.reactivex.rxjava3.core.Completable;

public interface AccessTokenSource {

    /**
     * Takes a session token and returns a Completable.
     */
    Completable fetchAccessToken(String sessionToken);

}
