package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.TextAutoReplace

/**
 *
 * {@link TextAutoReplaceProvider} class works as a value provider for {@link TextAutoReplace} class.
 *
 */
internal class TextAutoReplaceProvider(private val application: Application) : Function0<DeviceParameter> {
    /**
     *
     * {@link invoke()} method returns a new {@link TextAutoReplace} instance to the calling method on demand.
     *
     */
    override fun invoke(): DeviceParameter {
        // Application is passed by position, so this call relies on it being the first parameter
        // of the TextAutoReplace constructor.
        return TextAutoReplace(application)
    }
}
