// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// the Bluetooth adapter's address and state.
package com.adyen.threeds2.internal.deviceinfo.parameter.bluetooth

import android.app.Application
import android.bluetooth.BluetoothManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

private fun adapter(app: Application) = app.getSystemService(BluetoothManager::class.java)?.adapter

class Address(private val application: Application) : DeviceParameter() { override fun read() = adapter(application)?.address }
class IsEnabled(private val application: Application) : DeviceParameter() { override fun read() = adapter(application)?.isEnabled }
