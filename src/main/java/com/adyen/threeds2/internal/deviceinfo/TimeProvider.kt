/*
 * Stateless singleton that returns a newly created Time parameter each time it is invoked.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Time

internal object TimeProvider : () -> DeviceParameter? {
    override fun invoke(): DeviceParameter? {
        return createParameter()
    }

    /**
     * Each call makes a new instance.
     */
    private fun createParameter(): DeviceParameter = Time()
}
