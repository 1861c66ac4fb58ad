/*
 * Supplies the EnabledInputMethods device parameter through a no-argument function type.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.EnabledInputMethods

internal class EnabledInputMethodsProvider(private val application: Application) : () -> DeviceParameter {

    /**
     * Each call builds a new instance from the stored application; nothing is cached.
     */
    override fun invoke(): DeviceParameter = EnabledInputMethods(application)
}
