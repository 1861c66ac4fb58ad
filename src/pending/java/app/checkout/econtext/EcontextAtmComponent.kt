/*
 * Exposes an econtext ATM action component that hands all its delegates to BaseActionComponent,
 * with shared defaults for it.
 */
package app.checkout.econtext

import app.action.ActionDelegateRouter
import app.checkout.econtext.config.EcontextConfig
import app.data.delegate.ComponentDelegate
import app.action.BaseActionComponent
import app.delegation.DelegateHost
import app.viewmodel.ViewModelCallbacks

public class EcontextAtmComponent(
    delegate: ComponentDelegate,
    genericActionDelegate: DelegateHost,
    actionHandlingComponent: ActionDelegateRouter,
    componentEventHandler: ViewModelCallbacks,
) : BaseActionComponent(delegate, genericActionDelegate, actionHandlingComponent, componentEventHandler) {

    public companion object {
        @JvmField
        val defaultConfig = EcontextConfig()

        /**
         * These are the payment method type strings this component accepts; the list holds only
         * econtext_atm.
         */
        @JvmField
        val supportedTypes: List<String> =
            listOf("econtext_atm")
    }
}
