package app.platform;

/**
 * Holds a single static factory for the default configuration object; the class is abstract, so it
 * is never instantiated.
 */
public abstract class PlatformDefaults {
    /**
     * Each call builds a new value from fixed arguments, so callers never share one instance.
     */
    public static final Ml.j_2 defaultConfig() {
        return Ml.m_2.b(-2, null, null, 6, null);
    }
}
