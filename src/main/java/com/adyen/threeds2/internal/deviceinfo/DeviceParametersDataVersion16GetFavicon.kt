/*
 * Wraps an Application as a no-argument function that returns a LocationMode device parameter.
 * invoke and parameter pass the instance, fixed keys and its identity hash to the companion
 * dispatch. Its key check either builds LocationMode directly or goes to forward. forward copies
 * the instance into a new one-element array and re-enters dispatch with parameter's keys. Both
 * paths set primaryState from secondaryState, which no code here assigns, so it stays 0.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.LocationMode

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

internal class DeviceParametersDataVersion16GetFavicon(private val application: Application) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), -659694421, 659694422, System.identityHashCode(this))
    }

    private fun parameter(): DeviceParameter {
        return dispatch(arrayOf<Any?>(this), 1760779483, -1760779483, System.identityHashCode(this)) as DeviceParameter
    }

    companion object {
        // Counters that drive the branch checks
        private var primaryState: Int = 1
        private var secondaryState: Int = 0

        // Creates the parameter or forwards to the creating path, depending on the keys
        @JvmStatic
        fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, keyC: Int): Any? {
            val notA = keyA.inv()
            val notB = keyB.inv()
            val notAOrNotB = notA or notB
            val notC = keyC.inv()
            val result: Any?
            if (keyA * -1529 + keyB * -764 +
                ((keyB or notA or keyC).inv() or (notAOrNotB or notC).inv() or (notB or keyA or keyC).inv()) * 765 +
                (notAOrNotB.inv() or (notA or notC).inv()) * 1530 +
                ((keyA or (notB or notC)).inv() or (notA or keyC).inv()) * 765 != 1) {
                // args[0] has to be a DeviceParametersDataVersion16GetFavicon, or the cast throws.
                val favicon = args[0] as DeviceParametersDataVersion16GetFavicon
                result = LocationMode(favicon.application)
                val state = secondaryState
                // With flipped = state xor 0x23, the expression reduces to state + 35, so
                // secondaryState 0 gives primaryState 35.
                val flipped = state xor 0x23
                primaryState = ((((state and 0x23) or flipped) shl 1) - (-flipped).inv() - 1) % 128
            } else {
                result = forward(args)
            }
            return result
        }

        private fun forward(args: Array<Any?>): Any {
            val favicon = args[0] as DeviceParametersDataVersion16GetFavicon
            val state = secondaryState
            // common plus either is state + 67. From 0, sum is 67, which is odd, so the final
            // dispatch call returns its parameter.
            val common = state and 0x43
            val either = state or 0x43
            val sum = (common and either) + (either or common)
            primaryState = sum % 128
            val parity = sum % 2
            val forwarded = arrayOfNulls<Any>(1)
            if (parity == 0) {
                forwarded[0] = favicon
                dispatch(forwarded, 1760779483, -1760779483, System.identityHashCode(favicon)) as DeviceParameter
                throw NullPointerException()
            }
            // The nested call with parameter's keys produces the result, and the cast throws if it
            // is not a DeviceParameter.
            forwarded[0] = favicon
            return dispatch(forwarded, 1760779483, -1760779483, System.identityHashCode(favicon)) as DeviceParameter
        }
    }
}
