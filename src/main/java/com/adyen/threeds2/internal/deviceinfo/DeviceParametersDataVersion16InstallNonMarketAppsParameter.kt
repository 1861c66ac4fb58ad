/*
 * Defers building an InstallNonMarketApps device parameter until invoke is called, passing on the
 * Application stored at construction. The result is returned typed as DeviceParameter.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.InstallNonMarketApps

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * The [a_2] of the [InstallNonMarketApps].
 *
 * @property application the android Application passed to the [InstallNonMarketApps].
 */
internal class DeviceParametersDataVersion16InstallNonMarketAppsParameter(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * Every call constructs a fresh InstallNonMarketApps instance instead of reusing one.
     */
    override fun invoke(): DeviceParameter = parameter()

    private fun parameter(): DeviceParameter =
        InstallNonMarketApps(application)
}
