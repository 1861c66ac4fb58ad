/*
 * Supplies the OsVersion device parameter as a singleton function that needs no application.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.common.OsVersion

internal object OsVersionProvider : () -> DeviceParameter {

    /**
     * Builds a new OsVersion on every call.
     */
    override fun invoke(): DeviceParameter = OsVersion()
}
