/*
 * Creates a new AndroidId from the stored Application on every call.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.AndroidId

internal class AndroidIdProvider(private val application: Application) : () -> DeviceParameter? {
    override fun invoke(): DeviceParameter? = newAndroidId()

    /**
     * The return type is non-null, so invoke never yields null.
     */
    private fun newAndroidId(): AndroidId =
        AndroidId(application)
}
