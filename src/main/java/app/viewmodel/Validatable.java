package app.viewmodel;

/**
 * Interface for components that can be validated
 */
public interface Validatable {
    /**
     * Reports whether this component currently passes validation.
     */
    boolean isValid();
}
