/*
 * Puts the building of a VoiceMailNumber parameter behind a zero-argument function. The function
 * keeps the Application from its constructor and passes it to every parameter it creates.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.VoiceMailNumber

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * Supplies the [VoiceMailNumber] device parameter.
 */
internal class `DeviceParametersDataVersion16$getImplementationTitle`(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    override fun invoke(): DeviceParameter {
        return parameter()
    }

    /**
     * Nothing is cached, so repeated calls give separate instances.
     */
    private fun parameter(): DeviceParameter {
        return VoiceMailNumber(application)
    }
}
