package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Board

import ff.a_2

/**
 * A singleton object, since building a Board parameter needs no Application.
 */
internal object BoardParameterProvider : a_2<DeviceParameter> {
    override operator fun invoke(): DeviceParameter {
        // Every call returns a new Board instance.
        return Board()
    }
}
