/*
 * Contract exposing one read-only String, deviceId; each implementation chooses how the value is
 * produced.
 */
package device

/**
 * The id this installation is known by, kept across launches.
 */
interface DeviceIdSource {
    val deviceId: String
}
