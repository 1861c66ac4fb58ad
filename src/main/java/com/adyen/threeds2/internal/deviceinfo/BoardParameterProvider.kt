/*
 * Singleton factory that yields a Board device parameter whenever it is called as a no-argument
 * function.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Board

import kotlin.jvm.functions.Function0

internal object BoardParameterProvider : Function0<DeviceParameter> {
    override operator fun invoke(): DeviceParameter {
        // Builds a new Board on every call, with nothing cached.
        return Board()
    }
}
