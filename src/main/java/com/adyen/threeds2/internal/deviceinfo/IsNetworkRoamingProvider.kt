/*
 * Supplies the IsNetworkRoaming device parameter through a no-argument function type.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.IsNetworkRoaming

internal class IsNetworkRoamingProvider(private val application: Application) : () -> DeviceParameter {

    /**
     * Each call builds a new instance from the stored application; nothing is cached.
     */
    override fun invoke(): DeviceParameter = IsNetworkRoaming(application)
}
