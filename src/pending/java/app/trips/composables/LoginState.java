package app.trips.composables;

import bk.b_2;

/**
 * The three login states the trips screens distinguish.
 */
enum LoginState {
    LOGGED_IN,
    LOGGED_OUT,
    LOADING,
    ;
    private static final bk.a_2 $ENTRIES = b_2.a(values());
}
