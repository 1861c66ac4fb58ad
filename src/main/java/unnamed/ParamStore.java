package unnamed;

import java.util.HashMap;

/**
 * Type-safe container for request and signal parameters.
 */
public final class ParamStore {
    /**
     * Every value is stored as a String, whatever put method was used.
     */
    public HashMap params = new HashMap();

    /**
     * Converts a Boolean value to its wire string.
     *
     * @param value raw value
     * @return serialized value
     */
    private static String booleanToString(boolean value) {
        return value ? "true" : "false";
    }

    /**
     * Checks whether a string stores a boolean literal.
     *
     * @param value raw value
     * @return true when value is true/false
     */
    private static boolean isBooleanString(String value) {
        return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
    }

    /**
     * Stores an integer parameter.
     *
     * @param key   item key
     * @param value integer value
     */
    public final void putInt(SdkSetting key, int value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * Stores a string parameter.
     *
     * @param key   item key
     * @param value string value
     */
    public final void putString(SdkSetting key, String value) {
        params.put(key, value);
    }

    /**
     * Stores a boolean parameter.
     *
     * @param key   item key
     * @param value boolean value
     */
    public final void putBoolean(SdkSetting key, boolean value) {
        params.put(key, booleanToString(value));
    }

    /**
     * Reads an integer parameter.
     *
     * @param key item key
     * @return resolved value or -1
     */
    public final int getInt(SdkSetting key) {
        String value = (String) params.get(key);
        if (value != null) {
            // Throws NumberFormatException when a string value stored with putString is not
            // numeric.
            return Integer.valueOf(value).intValue();
        }
        // -1 stands for "absent" and cannot be told apart from a stored -1.
        return -1;
    }

    /**
     * Reads a boolean parameter.
     *
     * @param key item key
     * @return resolved value or false
     */
    public final boolean getBoolean(SdkSetting key) {
        String value = (String) params.get(key);
        // Anything other than a case-insensitive "true" or "false" reads as false.
        return value != null && isBooleanString(value) && Boolean.parseBoolean(value);
    }

    /**
     * Creates a copy-constructed parameter store.
     *
     * @param other source store
     */
    public ParamStore(ParamStore other) {
        // A shallow copy: the new store has its own map, but keys and values are shared.
        params = new HashMap(other.params);
    }

    /**
     * Reads a string parameter.
     *
     * @param key item key
     * @return string value or null
     */
    public final String getString(SdkSetting key) {
        return (String) params.get(key);
    }

    public ParamStore() {}
}
