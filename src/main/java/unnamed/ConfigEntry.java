/*
 * Holds a mutable key and value pair as two public strings.
 */
package unnamed;

public final class ConfigEntry {
    public String key;
    public String value;

    public ConfigEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
