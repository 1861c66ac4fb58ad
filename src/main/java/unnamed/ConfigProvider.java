/*
 * One method returning every ConfigValue a config class declares.
 */
package unnamed;

/** Lists the remote config keys a config class declares. */
public interface ConfigProvider {
    ConfigValue[] allValues();
}
