/*
 * Defers building an ApplyRampingRinger parameter behind a Function0, keeping the Application
 * until a caller invokes it.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.ApplyRampingRinger

import kotlin.jvm.functions.Function0

internal class ApplyRampingRingerProvider(private val application: Application) :
    Function0<DeviceParameter> {
    /**
     * Nothing is cached: every invoke returns a new object.
     */
    override fun invoke(): DeviceParameter = ApplyRampingRinger(
        application
    )
}
