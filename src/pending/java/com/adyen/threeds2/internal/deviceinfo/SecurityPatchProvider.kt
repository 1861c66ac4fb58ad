package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.version.SecurityPatch

import functions.Producer

/**
 * Needs no constructor state, so one shared object serves every caller; invoke creates a new
 * SecurityPatch.
 */
internal object SecurityPatchProvider : Producer<DeviceParameter> {
    override fun invoke(): DeviceParameter = SecurityPatch()
}
