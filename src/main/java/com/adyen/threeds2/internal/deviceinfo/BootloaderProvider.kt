/*
 * Singleton Function0 that yields a Bootloader parameter; it needs no Application, so one shared
 * object serves all callers.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Bootloader

import kotlin.jvm.functions.Function0

internal object BootloaderProvider : Function0<DeviceParameter> {
    override fun invoke(): DeviceParameter = Bootloader()
}
