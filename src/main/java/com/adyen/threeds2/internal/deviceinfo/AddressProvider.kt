/*
 * Function object that, on each call, builds a new Address parameter from the stored Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.bluetooth.Address

internal class AddressProvider(private val application: Application) : () -> DeviceParameter? {
    /**
     * This never returns null.
     */
    override fun invoke(): DeviceParameter? {
        return Address(application)
    }
}
