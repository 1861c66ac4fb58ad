/*
 * Wraps the creation of an AccessibilityDisplayInversionEnabled device parameter in a
 * zero-argument function. The parameter is built only when invoke is called, from the Application
 * kept at construction.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.AccessibilityDisplayInversionEnabled

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * The [a_2] of the [AccessibilityDisplayInversionEnabled].
 *
 * @property application the android Application passed to the [AccessibilityDisplayInversionEnabled].
 */
internal class DeviceParametersDataVersion16AccessibilityDisplayInversionEnabledParameter(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * Each call constructs a new parameter instance, so nothing is cached or shared between calls.
     */
    override fun invoke(): DeviceParameter = parameter()

    private fun parameter() =
        AccessibilityDisplayInversionEnabled(application)
}
