package app.platform;

/**
 * The three platforms this app build can report through AppVersion.
 */
public enum Platform {
    ANDROID,
    FLUTTER,
    REACT_NATIVE;

    /**
     * This list is built once from values(), so its order follows the declaration order above.
     */
    private static final bk.a_2 $ENTRIES = bk.b_2.a(values());
}
