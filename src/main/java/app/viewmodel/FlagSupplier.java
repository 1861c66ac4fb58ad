package app.viewmodel;

/**
 * Interface for classes capable of providing status flags at runtime.
 */
public interface FlagSupplier {
    /**
     * Provides a status flag.
     * @return true or false status
     */
    Boolean getFlag();
}
