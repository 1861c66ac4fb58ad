package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.NetworkType

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * The [a_2] of the [NetworkType].
 *
 * @property application the android Application passed to the [NetworkType].
 */
internal class DeviceParametersDataVersion16NetworkTypeParameter(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * A fresh NetworkType is built from the application on every call; the value it reads is taken
     * when it is created, not when this object is.
     */
    override fun invoke(): DeviceParameter = parameter()

    private fun parameter() =
        NetworkType(application)
}
