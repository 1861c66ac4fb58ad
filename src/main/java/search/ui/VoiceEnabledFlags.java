package search.ui;

/**
 * Flag holder whose isEnabled returns true unconditionally.
 */
public abstract class VoiceEnabledFlags {
    public static boolean isEnabled() {
        return true;
    }
}
