/*
 * Callers get the device's AdvertisingIdInfo through this one method.
 */
package app.tracking3

/**
 * Looks up the device's advertising id; the call blocks, so it runs off the main thread.
 */
interface AdvertisingIdLookup {
    fun getAdvertisingIdInfo(): AdvertisingIdInfo
}
