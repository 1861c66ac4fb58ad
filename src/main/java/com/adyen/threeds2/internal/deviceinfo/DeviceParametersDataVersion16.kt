/*
 * Supplies device parameters for data version 16 only when they are asked for. Each nested
 * provider is a function object of type () -> DeviceParameter that holds at most its Application.
 * When invoked, it constructs a new parameter instance, so no parameter exists until a caller
 * invokes the provider.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Type
import com.adyen.threeds2.internal.deviceinfo.parameter.common.IpAddress
import com.adyen.threeds2.internal.deviceinfo.parameter.displaymetrics.ScaledDensity
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.NetworkPreference
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.SecureFrpMode
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.DeviceId
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.IsHearingAidCompatibilitySupported

/**
 * Holds the device parameter providers of data version 16.
 */
internal class DeviceParametersDataVersion16 {

    /**
     * The Application is stored as given, and invoking twice yields two separate IpAddress
     * instances rather than a cached one.
     */
    internal class IpAddressProvider(private val application: Application) : () -> DeviceParameter {

        override fun invoke(): DeviceParameter {
            return IpAddress(application)
        }
    }

    internal class NetworkPreferenceProvider(private val application: Application) : () -> DeviceParameter {

        override fun invoke(): DeviceParameter {
            return NetworkPreference(application)
        }
    }

    internal class SecureFrpModeProvider(private val application: Application) : () -> DeviceParameter {

        override fun invoke(): DeviceParameter {
            return SecureFrpMode(application)
        }
    }

    /**
     * An object rather than a class because Type is built without an Application, so one shared
     * provider serves every caller.
     */
    internal object TypeProvider : () -> DeviceParameter {

        override fun invoke(): DeviceParameter {
            return Type()
        }
    }

    internal class DeviceIdProvider(private val application: Application) : () -> DeviceParameter {

        override fun invoke(): DeviceParameter {
            return DeviceId(application)
        }
    }

    /**
     * Builds IsHearingAidCompatibilitySupported, so a search by the provider's name alone will not
     * find the parameter it returns.
     */
    internal class HearingAidProvider(private val application: Application) : () -> DeviceParameter {

        override fun invoke(): DeviceParameter {
            return IsHearingAidCompatibilitySupported(application)
        }
    }

    /**
     * As with the other Application-based providers, construction only captures the Application,
     * and ScaledDensity is created afresh on each invoke.
     */
    internal class ScaledDensityProvider(private val application: Application) : () -> DeviceParameter {

        override fun invoke(): DeviceParameter {
            return ScaledDensity(application)
        }
    }
}
