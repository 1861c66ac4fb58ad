/*
 * Supplies a Tags device parameter as a singleton no-argument function, which needs no application
 * to build it.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Tags

internal object TagsProvider : Function0<DeviceParameter> {
    override fun invoke(): DeviceParameter {
        return Tags()
    }
}
