package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.TtsDefaultPitch

/**
 *
 * {@link TtsDefaultPitchProvider} class works as a value provider for {@link TtsDefaultPitch} class.
 *
 * @property application is required to be used by {@link TtsDefaultPitch} while fetching the value.
 *
 */
internal class TtsDefaultPitchProvider(private val application: Application) :
    Function0<DeviceParameter> {

    /**
     *
     * {@link invoke()} method returns a new {@link TtsDefaultPitch} instance to the calling method on demand.
     *
     */
    override fun invoke(): DeviceParameter {
        // The named argument ties application to its parameter by name, so reordering the
        // TtsDefaultPitch constructor cannot misbind it.
        return TtsDefaultPitch(application = application)
    }
}
