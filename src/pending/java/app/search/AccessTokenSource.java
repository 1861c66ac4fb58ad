package app.search;

import uj.b_2;

public interface AccessTokenSource {

    /**
     * Takes a session token and returns a b_2.
     */
    b_2 fetchAccessToken(String sessionToken);

}
