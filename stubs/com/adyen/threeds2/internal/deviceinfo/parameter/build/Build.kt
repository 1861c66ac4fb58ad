// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// the build's android.os.Build fields.
package com.adyen.threeds2.internal.deviceinfo.parameter.build

import android.os.Build
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

class Board : DeviceParameter() { override fun read() = Build.BOARD }
class Bootloader : DeviceParameter() { override fun read() = Build.BOOTLOADER }
class Brand : DeviceParameter() { override fun read() = Build.BRAND }
class SocManufacturer : DeviceParameter() { override fun read() = Build.SOC_MANUFACTURER }
class Sku : DeviceParameter() { override fun read() = Build.SKU }
class Tags : DeviceParameter() { override fun read() = Build.TAGS }
class Time : DeviceParameter() { override fun read() = Build.TIME }
class Type : DeviceParameter() { override fun read() = Build.TYPE }
