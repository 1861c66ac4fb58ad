/*
 * Wraps an Application as a no-argument function producing a Time12Or24 device parameter. invoke
 * and parameter pass the instance, fixed keys and its identity hash to the companion dispatch. An
 * arithmetic check on the keys then either builds Time12Or24 and advances secondaryState, or
 * re-enters dispatch with parameter's keys, advancing primaryState before and after. Both
 * companion counters stay within 0 to 127 because of the % 128.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.Time12Or24

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

internal class DeviceParametersDataVersion16GetDefaultActivityIcon(private val application: Application) : Lambda<Any?>(0), Function0<Any?> {
    private fun parameter(): DeviceParameter {
        return dispatch(arrayOf<Any?>(this), -643232515, 643232516, System.identityHashCode(this)) as DeviceParameter
    }

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), 1486316043, -1486316043, System.identityHashCode(this))
    }

    companion object {
        // Counters that drive the branch checks
        private var secondaryState: Int = 0
        private var primaryState: Int = 1

        // Creates the parameter or forwards to the creating path, depending on the keys
        @JvmStatic
        fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, keyC: Int): Any? {
            val notA = keyA.inv()
            val either = notA or keyB.inv()
            val parameter: DeviceParameter
            if (keyA * -1831 + keyB * 917 + (notA or keyB).inv() * 2748 + either * -916 +
                ((keyA or keyB).inv() or either.inv()) * 916 != 1) {
                val icon = args[0] as DeviceParametersDataVersion16GetDefaultActivityIcon
                val state = secondaryState
                // Reduces to state + 95, so secondaryState 0 gives primaryState 95.
                primaryState = ((state xor 0x5f) - (-(-((state and 0x5f) shl 1))).inv() - 1) % 128
                parameter = dispatch(arrayOf<Any?>(icon), -643232515, 643232516,
                        System.identityHashCode(icon)) as DeviceParameter
                val nextState = secondaryState
                // (n xor 0x65) plus twice (n and 0x65) is n + 101, so 62 gives 163 % 128 = 35.
                primaryState = ((nextState xor 0x65) + ((nextState and 0x65) shl 1)) % 128
            } else {
                val icon = args[0] as DeviceParametersDataVersion16GetDefaultActivityIcon
                val format = Time12Or24(icon.application)
                val state = primaryState
                val common = state and 0x3d
                // (state and 0x3d) + (state or 0x3d) is state + 61, so primaryState 1 gives 62.
                secondaryState = (common + ((state xor 0x3d) or common)) % 128
                parameter = format
            }
            return parameter
        }
    }
}
