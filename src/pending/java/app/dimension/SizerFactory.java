package app.dimension;

/**
 * Factory for [Sizer] implementations.
 */
public abstract class SizerFactory {
    /**
     * Creates a [Sizer] using the provided [CustomTabsManager].
     */
    public static final Sizer create(CustomTabsManager scope) {
        // Each call constructs a new instance, and the scope is passed straight to its
        // constructor.
        return new LoyaltyLevelUpDialogFragment(scope);
    }
}
