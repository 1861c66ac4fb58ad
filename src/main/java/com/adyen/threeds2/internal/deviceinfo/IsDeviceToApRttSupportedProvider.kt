/*
 * Supplies an IsDeviceToApRttSupported parameter on demand: the Application is captured at
 * construction and passed on each time invoke runs.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.IsDeviceToApRttSupported

import kotlin.jvm.functions.Function0

internal class IsDeviceToApRttSupportedProvider(private val application: Application) :
    Function0<DeviceParameter> {
    override fun invoke(): DeviceParameter = IsDeviceToApRttSupported(application)
}
