/*
 * Supplies a Ydpi device parameter on demand through a no-argument function that reuses the
 * application held since construction.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.displaymetrics.Ydpi

internal class YdpiProvider(private val application: Application) :
    Function0<DeviceParameter> {
    override fun invoke(): DeviceParameter {
        return Ydpi(application)
    }
}
