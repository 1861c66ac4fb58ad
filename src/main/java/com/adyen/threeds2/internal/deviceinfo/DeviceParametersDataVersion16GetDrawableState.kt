/*
 * A singleton no-argument function that yields a SocManufacturer device parameter and needs no
 * Application. invoke passes the object itself to dispatch with fixed keys and its identity hash.
 * dispatch's key check either calls create or re-enters dispatch with an empty array, parameter's
 * keys and the current time as the third key. init seeds secondaryState from primaryState before
 * any call. create and the re-entry branch then advance the two counters.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.SocManufacturer

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

internal object DeviceParametersDataVersion16GetDrawableState : Lambda<Any?>(0), Function0<Any?> {
    // Counters that drive the branch checks
    private var primaryState: Int = 1
    private var secondaryState: Int = 0

    init {
        val state = primaryState
        // Reduces to primaryState + 27, so the initial primaryState of 1 gives secondaryState 28.
        secondaryState = (((state or 0x1b) shl 1) - (-(state xor 0x1b)).inv() - 1) % 128
    }

    /**
     * create never reads args, so the empty array from the re-entry call is enough for it.
     */
    private fun create(args: Array<Any?>): Any {
        val manufacturer = SocManufacturer()
        val state = primaryState
        // value is state or 0x73, so sum is state + 115. primaryState 1 gives 116, which is even,
        // and the manufacturer is returned.
        val common = state and 0x73
        val value = -(-((state xor 0x73) or common))
        val sum = (common xor value) + ((value and common) shl 1)
        secondaryState = sum % 128
        if (sum % 2 != 0) {
            throw NullPointerException()
        }
        return manufacturer
    }

    private fun parameter(): DeviceParameter {
        return dispatch(emptyArray(), -1564594550, 1564594551, System.currentTimeMillis().toInt()) as DeviceParameter
    }

    // Creates the parameter or forwards to the creating path, depending on the keys
    @JvmStatic
    fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, keyC: Int): Any? {
        val notB = keyB.inv()
        val excluded = (keyB or (keyC.inv() or keyA)).inv()
        val result: Any?
        if (keyA * 471 + keyB * 471 + (keyA or keyB) * -470 +
            ((keyA.inv() or notB).inv() or (notB or keyC).inv() or excluded) * -470 +
            ((keyA or notB or keyC).inv() or excluded) * 470 != 1) {
            val state = args[0] as DeviceParametersDataVersion16GetDrawableState
            System.identityHashCode(state)
            System.identityHashCode(state)
            result = dispatch(emptyArray(), -1564594550, 1564594551, System.currentTimeMillis().toInt()) as DeviceParameter
            val current = secondaryState
            // Reduces to (current + 97) % 128, so 116 gives 213 % 128 = 85.
            primaryState = (((current or 0x62) shl 1) - (current xor 0x62) - 1) % 128
        } else {
            result = create(args)
        }
        return result
    }

    override fun invoke(): Any? {
        return dispatch(arrayOf<Any?>(this), -1907906111, 1907906111, System.identityHashCode(this))
    }
}
