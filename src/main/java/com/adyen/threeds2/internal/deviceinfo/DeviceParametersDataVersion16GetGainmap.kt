/*
 * Wraps an Application as a no-argument function producing a SimCarrierIdName device parameter.
 * invoke and parameter pass the instance, fixed keys and its identity hash to the companion
 * dispatch. Its key check either builds SimCarrierIdName and sets secondaryState, or calls
 * forward. forward derives primaryState from secondaryState and re-enters dispatch with
 * parameter's keys through a fresh one-element array. It then sets primaryState again from
 * secondaryState, which the nested call may have changed. The counters are shared by all
 * instances.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.SimCarrierIdName

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

internal class DeviceParametersDataVersion16GetGainmap(private val application: Application) : Lambda<Any?>(0), Function0<Any?> {
    private fun parameter(): DeviceParameter {
        return dispatch(arrayOf<Any?>(this), 709395847, -709395847, System.identityHashCode(this)) as DeviceParameter
    }

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), 1438063765, -1438063764, System.identityHashCode(this))
    }

    companion object {
        // Counters that drive the branch checks
        private var primaryState: Int = 1
        private var secondaryState: Int = 0

        // Creates the parameter or forwards to the creating path, depending on the keys
        @JvmStatic
        fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, keyC: Int): Any? {
            val notA = keyA.inv()
            val notC = keyC.inv()
            val masked = (keyB.inv() or keyA).inv()
            val result: Any?
            if (keyA * 55 + keyB * -107 + ((notA or keyB).inv() or (notC or keyB).inv()) * -108 +
                ((keyA or notC).inv() or ((notA or keyC).inv() or masked)) * 54 +
                (keyC or masked) * 54 != 1) {
                val gainmap = args[0] as DeviceParametersDataVersion16GetGainmap
                result = SimCarrierIdName(gainmap.application)
                // (state and 0x51) + (state or 0x51) is state + 81, so primaryState 1 gives
                // secondaryState 82.
                val state = primaryState
                val common = state and 0x51
                secondaryState = (common + ((state xor 0x51) or common)) % 128
            } else {
                result = forward(args)
            }
            return result
        }

        private fun forward(args: Array<Any?>): Any {
            val gainmap = args[0] as DeviceParametersDataVersion16GetGainmap
            // value is state or 0x3d, so sum is state + 61. 0 gives 61 and 82 gives 143; both are
            // odd, so the final dispatch call returns its parameter.
            val state = secondaryState
            val common = state and 0x3d
            val value = -(-((state xor 0x3d) or common))
            val sum = ((common or value) shl 1) - (value xor common)
            primaryState = sum % 128
            val parity = sum % 2
            val forwarded = arrayOfNulls<Any>(1)
            if (parity == 0) {
                forwarded[0] = gainmap
                dispatch(forwarded, 709395847, -709395847, System.identityHashCode(gainmap)) as DeviceParameter
                throw NullPointerException()
            }
            forwarded[0] = gainmap
            val parameter = dispatch(forwarded, 709395847, -709395847,
                    System.identityHashCode(gainmap)) as DeviceParameter
            // Reads secondaryState after the nested call, so any update that call made is used.
            // The result is n + 55, so 82 gives 137 % 128 = 9.
            val nextState = secondaryState
            primaryState = ((nextState and 0x37) + (nextState or 0x37)) % 128
            return parameter
        }
    }
}
