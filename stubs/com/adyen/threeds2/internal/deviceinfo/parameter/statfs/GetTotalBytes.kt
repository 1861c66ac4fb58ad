// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// the data partition's total size in bytes.
package com.adyen.threeds2.internal.deviceinfo.parameter.statfs

import android.os.Environment
import android.os.StatFs
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

class GetTotalBytes : DeviceParameter() { override fun read() = StatFs(Environment.getDataDirectory().path).totalBytes }
