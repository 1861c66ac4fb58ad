/*
 * Wraps Xdpi creation in a Function0; the Application given at construction is passed to a new
 * Xdpi on every invoke.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.displaymetrics.Xdpi

import kotlin.jvm.functions.Function0

internal class XdpiProvider(private val application: Application) : Function0<DeviceParameter> {
    override fun invoke(): DeviceParameter = Xdpi(application)
}
