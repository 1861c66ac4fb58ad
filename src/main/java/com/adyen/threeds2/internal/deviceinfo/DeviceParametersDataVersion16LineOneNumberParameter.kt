package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.LineOneNumber

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * The [a_2] of the [LineOneNumber].
 *
 * @property application the android Application passed to the [LineOneNumber].
 */
internal class DeviceParametersDataVersion16LineOneNumberParameter(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * Every call creates a fresh LineOneNumber over the same application given at construction;
     * nothing is cached between calls.
     */
    override fun invoke(): DeviceParameter = parameter()

    private fun parameter() =
        LineOneNumber(application)
}
