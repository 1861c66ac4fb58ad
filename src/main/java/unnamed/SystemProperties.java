package unnamed;

/**
 * Reflection helper for Android system property access.
 */
public abstract class SystemProperties {
    /**
     * Reads an integer system property.
     *
     * @param key          property key
     * @param defaultValue fallback value
     * @return parsed value or default
     */
    public static Integer getInt(String key, int defaultValue) {
        try {
            // Reached by reflection; when the class or method is missing the catch below returns
            // the default.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Object result = cls.getMethod("getInt", String.class, Integer.TYPE).invoke(cls, key, defaultValue);
            // Any result of an unexpected type also falls back to the default.
            if (result instanceof Integer) {
                return (Integer) result;
            }
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * Reads a long system property.
     *
     * @param key          property key
     * @param defaultValue fallback value
     * @return parsed value or default
     */
    public static Long getLong(String key, long defaultValue) {
        try {
            // Same reflective lookup as getInt, with a long default.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Object result = cls.getMethod("getLong", String.class, Long.TYPE).invoke(cls, key, defaultValue);
            if (result instanceof Long) {
                return (Long) result;
            }
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * Reads a string system property.
     *
     * @param key          property key
     * @param defaultValue fallback value
     * @return parsed value or default
     */
    public static String getString(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // The Android method is named get rather than getString.
            Object result = cls.getMethod("get", String.class, String.class).invoke(cls, key, defaultValue);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * Reads a boolean system property.
     *
     * @param key          property key
     * @param defaultValue fallback value
     * @return parsed value or default
     */
    public static Boolean getBoolean(String key, boolean defaultValue) {
        try {
            Class<?> cls  = Class.forName("android.os.SystemProperties");
            // Any Throwable, including reflection failures, gives back defaultValue.
            Object result = cls.getMethod("getBoolean", String.class, Boolean.TYPE).invoke(cls, key, defaultValue);
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }
}
