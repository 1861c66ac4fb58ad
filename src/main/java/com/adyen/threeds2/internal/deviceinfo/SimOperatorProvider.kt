/*
 * Creates a SimOperator parameter from the stored Application whenever the provider is invoked as
 * a function.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.SimOperator

internal class SimOperatorProvider(private val application: Application) : () -> DeviceParameter? {
    override fun invoke(): DeviceParameter? {
        return getParameter()
    }

    /**
     * The non-null return type means invoke never yields null.
     */
    private fun getParameter(): DeviceParameter =
        SimOperator(application)
}
