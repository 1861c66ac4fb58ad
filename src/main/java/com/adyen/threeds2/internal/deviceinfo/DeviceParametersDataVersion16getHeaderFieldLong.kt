/*
 * Puts the building of a DtmfToneTypeWhenDialing parameter behind a zero-argument function. The
 * function keeps the Application given at construction and passes it to the parameter on each
 * call.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.DtmfToneTypeWhenDialing

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * Supplies the [DtmfToneTypeWhenDialing] device parameter.
 */
internal class `DeviceParametersDataVersion16$getHeaderFieldLong`(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    override fun invoke(): DeviceParameter {
        return parameter()
    }

    /**
     * Creates a new instance on each call, reusing the same stored Application.
     */
    private fun parameter(): DeviceParameter {
        return DtmfToneTypeWhenDialing(application)
    }
}
