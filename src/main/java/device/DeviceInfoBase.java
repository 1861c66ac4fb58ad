/*
 * Empty abstract base class with no members.
 */
package device;

public abstract class DeviceInfoBase {
}
