/*
 * Stateless singleton supplier for a SecurityPatch parameter; construction takes no arguments, so
 * an object declaration suffices and invoke allocates anew each call.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.version.SecurityPatch

import kotlin.jvm.functions.Function0

internal object SecurityPatchProvider : Function0<DeviceParameter> {
    override fun invoke(): DeviceParameter = SecurityPatch()
}
