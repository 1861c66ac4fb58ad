/*
 * Supplies a GroupIdentifierLevelOne device parameter through a no-argument function, using the
 * application held since construction.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.GroupIdentifierLevelOne

/**
 * Provides {@link GroupIdentifierLevelOne}
 */
internal class GroupIdentifierLevelOneProvider(private val application: Application) :
    Function0<DeviceParameter> {
    override fun invoke(): DeviceParameter {
        // Each call builds a new instance, since nothing is cached between calls.
        return GroupIdentifierLevelOne(application)
    }
}
