// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// the android.os.Build.VERSION fields.
package com.adyen.threeds2.internal.deviceinfo.parameter.build.version

import android.os.Build
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

class Incremental : DeviceParameter() { override fun read() = Build.VERSION.INCREMENTAL }
class SecurityPatch : DeviceParameter() { override fun read() = Build.VERSION.SECURITY_PATCH }
