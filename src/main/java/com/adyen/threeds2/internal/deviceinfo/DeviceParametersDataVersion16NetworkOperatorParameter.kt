package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.NetworkOperator

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * The [a_2] of the [NetworkOperator].
 *
 * @property application the android Application passed to the [NetworkOperator].
 */
internal class DeviceParametersDataVersion16NetworkOperatorParameter(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * Returns a new NetworkOperator per call, wrapping the same application held since
     * construction, so repeated calls never return the same instance.
     */
    override fun invoke(): DeviceParameter = parameter()

    private fun parameter() =
        NetworkOperator(application)
}
