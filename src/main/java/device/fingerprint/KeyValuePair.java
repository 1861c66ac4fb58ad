/*
 * Immutable, serializable pair of strings set once in the constructor, with no getters.
 */
package device.fingerprint;

import java.io.Serializable;

public class KeyValuePair implements Serializable {

    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
