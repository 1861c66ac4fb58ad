/*
 * Wraps an Application in a no-argument function whose invoke yields a DeviceParameter built by
 * IsPreferredNetworkOffloadSupported from that Application. invoke and parameter each pass the
 * instance in a one-element array to the shared static dispatch, along with fixed key values and
 * the instance's identity hash. dispatch runs an arithmetic check over the three keys. It then
 * either builds the parameter directly or goes through forward, which calls dispatch again with
 * parameter's keys. The two companion counters are shared by every instance and are advanced on
 * each pass.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.IsPreferredNetworkOffloadSupported

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

internal class DeviceParametersDataVersion16GetCallComposerStatus(private val application: Application) : Lambda<Any?>(0), Function0<Any?> {
    private fun parameter(): DeviceParameter {
        return dispatch(arrayOf<Any?>(this), 1094637675, -1094637675, System.identityHashCode(this)) as DeviceParameter
    }

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), 1111535889, -1111535888, System.identityHashCode(this))
    }

    companion object {
        // Counters that drive the branch checks
        private var primaryState: Int = 1
        private var secondaryState: Int = 0

        // Creates the parameter or forwards to the creating path, depending on the keys
        @JvmStatic
        fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, keyC: Int): Any? {
            val notB = keyB.inv()
            val notC = keyC.inv()
            val notA = keyA.inv()
            val result: Any?
            if (keyA * -958 + keyB * -958 +
                ((notB or notC).inv() or (notA or keyC).inv() or (notC or keyA).inv()) * 959 +
                (keyB or keyA).inv() * -959 +
                ((keyA or keyC).inv() or ((notA or notC).inv() or (notB or keyC).inv())) * 959 != 1) {
                // args[0] must be a DeviceParametersDataVersion16GetCallComposerStatus, or the
                // cast throws ClassCastException.
                val status = args[0] as DeviceParametersDataVersion16GetCallComposerStatus
                result = IsPreferredNetworkOffloadSupported(status.application)
                val state = secondaryState
                // flipped plus carry equals state + 45, so primaryState becomes (secondaryState +
                // 45) % 128. secondaryState is never assigned in this file, so this gives 45.
                val flipped = (state and 0x2d.inv()) or (state.inv() and 0x2d)
                val carry = (state and 0x2d) shl 1
                primaryState = (((flipped or carry) shl 1) - (carry xor flipped)) % 128
            } else {
                result = forward(args)
            }
            return result
        }

        private fun forward(args: Array<Any?>): Any {
            val status = args[0] as DeviceParametersDataVersion16GetCallComposerStatus
            // With secondaryState at 0, sum is 103, so primaryState is 103 and parity is odd, and
            // the final dispatch call returns the parameter.
            val sum = secondaryState + 103
            primaryState = sum % 128
            val parity = sum % 2
            val forwarded = arrayOfNulls<Any>(1)
            if (parity == 0) {
                forwarded[0] = status
                dispatch(forwarded, 1094637675, -1094637675, System.identityHashCode(status)) as DeviceParameter
                throw NullPointerException()
            }
            forwarded[0] = status
            return dispatch(forwarded, 1094637675, -1094637675, System.identityHashCode(status)) as DeviceParameter
        }
    }
}
