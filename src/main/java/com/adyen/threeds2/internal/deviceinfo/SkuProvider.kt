/*
 * Singleton function object that needs no Application and returns a new Sku on every call.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Sku

internal object SkuProvider : () -> DeviceParameter? {
    override fun invoke(): DeviceParameter? = createSku()

    private fun createSku(): Sku =
        Sku()
}
