/*
 * Holds one contact field name, "email", and getFieldNames returns that same shared array, not a
 * copy.
 */
package app.core;

public abstract class ContactFields {
    private static final String[] fieldNames = {
            "email"
    };

    public static final String[] getFieldNames() {
        return fieldNames;
    }

}
