/*
 * Wraps an Application as a no-argument function that yields a PhoneCount device parameter. invoke
 * and parameter pass the instance, fixed keys and its identity hash to the companion dispatch,
 * which sends the array to create or to forward based on an arithmetic check of the keys. create
 * builds PhoneCount and sets secondaryState from primaryState. forward sets secondaryState,
 * re-enters dispatch with parameter's keys, then sets primaryState from the possibly updated
 * secondaryState. The counters are shared across all instances.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.PhoneCount

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

internal class DeviceParametersDataVersion16GetCompoundDrawablesRelative(private val application: Application) : Lambda<Any?>(0), Function0<Any?> {
    private fun parameter(): DeviceParameter {
        return dispatch(arrayOf<Any?>(this), -239601917, 239601917, System.identityHashCode(this)) as DeviceParameter
    }

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), 933739175, -933739174, System.identityHashCode(this))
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
            val notBOrNotC = notB or notC
            return if (keyA * 51 + keyB * -49 + (keyA or keyC) * -50 +
                ((keyA.inv() or notB or keyC).inv() or (notBOrNotC or keyA).inv()) * 50 +
                ((keyA or notC).inv() or ((notB or keyA).inv() or notBOrNotC.inv())) * 50 != 1) create(args) else forward(args)
        }

        private fun forward(args: Array<Any?>): Any {
            val relative = args[0] as DeviceParametersDataVersion16GetCompoundDrawablesRelative
            // From primaryState 1 this gives 16. The nested dispatch may overwrite it before it is
            // read below.
            secondaryState = (primaryState + 15) % 128
            // The cast to DeviceParameter throws ClassCastException if the nested call returns
            // anything else.
            val parameter = dispatch(arrayOf<Any?>(relative), -239601917, 239601917,
                    System.identityHashCode(relative)) as DeviceParameter
            val sum = secondaryState + 53
            primaryState = sum % 128
            if (sum % 2 == 0) {
                val quotient = 73 / 0
            }
            return parameter
        }

        private fun create(args: Array<Any?>): Any {
            val relative = args[0] as DeviceParametersDataVersion16GetCompoundDrawablesRelative
            val count = PhoneCount(relative.application)
            // doubled is 2 * (state or 0x63) and negated is -(state xor 0x63), and their sum is
            // state + 99. So primaryState 1 gives secondaryState 100, which is even, and count is
            // returned.
            val state = primaryState
            val common = state and 0x63
            val doubled = ((state xor 0x63) or common) shl 1
            val negated = -((state or 0x63) and common.inv())
            val sum = (doubled and negated) + (negated or doubled)
            secondaryState = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return count
        }
    }
}
