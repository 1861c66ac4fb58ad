/*
 * Package-private enum of three login states; $ENTRIES exposes values() as a Kotlin EnumEntries
 * list.
 */
package app.trips.composables;

import kotlin.enums.EnumEntriesKt;

enum LoginState {
    LOGGED_IN,
    LOGGED_OUT,
    LOADING,
    ;
    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
