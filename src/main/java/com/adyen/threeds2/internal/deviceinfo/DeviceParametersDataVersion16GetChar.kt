/*
 * Wraps an Application as a no-argument function producing an IsWorldPhone device parameter for
 * it. invoke and parameter hand the instance, fixed keys and its identity hash to the companion
 * dispatch. Its key check picks one of two branches. One builds IsWorldPhone directly and advances
 * secondaryState. The other calls dispatch again with parameter's keys and advances primaryState
 * before and after that call. The counters live in the companion, so all instances share them.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.IsWorldPhone

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

internal class DeviceParametersDataVersion16GetChar(private val application: Application) : Lambda<Any?>(0), Function0<Any?> {
    private fun parameter(): DeviceParameter {
        return dispatch(arrayOf<Any?>(this), 956473246, -956473245, System.identityHashCode(this)) as DeviceParameter
    }

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), -2015494113, 2015494113, System.identityHashCode(this))
    }

    companion object {
        // Counters that drive the branch checks
        private var primaryState: Int = 1
        private var secondaryState: Int = 0

        // Creates the parameter or forwards to the creating path, depending on the keys
        @JvmStatic
        fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, keyC: Int): Any? {
            val notB = keyB.inv()
            val notA = keyA.inv()
            val parameter: DeviceParameter
            if (keyA * 630 + keyB * -628 + notB * -629 + (notB or notA).inv() * -629 + (notA or keyB) * 629 != 1) {
                val target = args[0] as DeviceParametersDataVersion16GetChar
                val state = secondaryState
                // differing is state xor 0x63, so the sum below is state + 99. From secondaryState
                // 0, primaryState becomes 99.
                val common = state and 0x63
                val differing = (state or 0x63) and common.inv()
                val carry = common shl 1
                primaryState = ((differing and carry) + (differing or carry)) % 128
                // Re-enters dispatch with parameter's keys. The result is cast to DeviceParameter,
                // so any other result throws.
                parameter = dispatch(arrayOf<Any?>(target), 956473246, -956473245,
                        System.identityHashCode(target)) as DeviceParameter
                val nextState = secondaryState
                // (n and 0x79) + (n or 0x79) equals n + 121, so 0 gives 121.
                primaryState = ((nextState and 0x79) + (nextState or 0x79)) % 128
            } else {
                val target = args[0] as DeviceParametersDataVersion16GetChar
                val phone = IsWorldPhone(target.application)
                val state = primaryState
                // Reduces to (primaryState + 115) % 128. primaryState 1 gives 116, and 121 gives
                // 236 % 128 = 108.
                secondaryState = ((((state xor 0x73) or (state and 0x73)) shl 1) -
                        (-((state.inv() and 0x73) or (state and 0x73.inv()))).inv() - 1) % 128
                parameter = phone
            }
            return parameter
        }
    }
}
