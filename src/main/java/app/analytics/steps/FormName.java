/*
 * Fixed set of five form names, each holding a lowercase string, with underscores between words,
 * that getValue returns instead of the constant name.
 */
package app.analytics.steps;

public enum FormName {
    SEARCH("search"),
    PASSENGER("passenger"),
    SEAT_SELECTION("seat_selection"),
    LOCATION("location"),
    CHECKOUT("checkout");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String value;

    FormName(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
