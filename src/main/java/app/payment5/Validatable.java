/*
 * Contract with a validity query, a validate action and an inactive-state query.
 */
package app.payment5;

public interface Validatable {
    boolean isValid();
    void validate();
    boolean isInactive();
}
