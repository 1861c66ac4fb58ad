// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// a device parameter that the 3DS2 device-data collection reads. Each subclass reads the device value
// its name says through the Android API; collect() gives null when it can't be read (no permission,
// no such hardware or service, older Android).
package com.adyen.threeds2.internal.deviceinfo.parameter

abstract class DeviceParameter {
    fun collect(): Any? = try {
        read()
    } catch (e: Exception) {
        null
    } catch (e: LinkageError) {
        null
    }

    protected abstract fun read(): Any?
}
