/*
 * getDefault returns an untyped Object, so callers cast it to the key's type.
 */
package unnamed;

/** A remote config key with the default used until a fetched value is active. */
public interface ConfigValue {
    String getName();

    Object getDefault();
}
