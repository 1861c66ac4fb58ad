package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.bluetooth.IsEnabled

/**
 *
 * {@link BluetoothIsEnabledProvider} class works as a value provider for {@link IsEnabled} class.
 *
 * @property application is required to be used by {@link IsEnabled} while fetching the value.
 *
 */
internal class BluetoothIsEnabledProvider(private val application: Application) :
    Function0<DeviceParameter> {

    /**
     *
     * {@link invoke()} method returns a new {@link IsEnabled} instance to the calling method on demand.
     *
     */
    override fun invoke(): DeviceParameter {
        // The named argument binds application by name, so this call stays correct if IsEnabled
        // reorders its constructor parameters.
        return IsEnabled(application = application)
    }
}
