/*
 * Lets callers get a DtmfToneWhenDialing parameter on demand through the Function0 interface,
 * holding only the Application it needs.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.DtmfToneWhenDialing

import kotlin.jvm.functions.Function0

internal class DtmfToneWhenDialingProvider(private val application: Application) :
    Function0<DeviceParameter> {
    /**
     * Builds a new instance on every call.
     */
    override fun invoke(): DeviceParameter = DtmfToneWhenDialing(application)
}
