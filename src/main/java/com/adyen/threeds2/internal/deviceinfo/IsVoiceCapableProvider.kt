package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.IsVoiceCapable

/**
 *
 * {@link IsVoiceCapableProvider} class works as a value provider for {@link IsVoiceCapable} class.
 *
 * @property application is required to be used by {@link IsVoiceCapable} while fetching the value.
 *
 */
internal class IsVoiceCapableProvider(private val application: Application) :
    Function0<DeviceParameter> {

    /**
     *
     * {@link invoke()} method returns a new {@link IsVoiceCapable} instance to the calling method on demand.
     *
     */
    override fun invoke(): DeviceParameter {
        // Passing application by name keeps this call valid even if IsVoiceCapable changes its
        // constructor parameter order.
        return IsVoiceCapable(application = application)
    }
}
