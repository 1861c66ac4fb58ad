/*
 * Declares the payment component for onlineBanking_PL details. It hands its delegate, delegate
 * host, action router and event callbacks straight to BaseComponent. Its companion exposes the
 * single supported payment method type and a default ComponentConfiguration.
 */
package onlinebanking

import app.action.ActionDelegateRouter
import app.delegation.DelegateHost
import app.viewmodel.ViewModelCallbacks
import base.BaseComponent
import app.checkout.config.ComponentConfiguration
import delegates.ComponentDelegate

class OnlineBankingPLComponent internal constructor(
    delegate: ComponentDelegate,
    genericActionDelegate: DelegateHost,
    actionHandlingComponent: ActionDelegateRouter,
    componentEventHandler: ViewModelCallbacks,
) : BaseComponent<OnlineBankingPLDetails>(
    delegate,
    genericActionDelegate,
    actionHandlingComponent,
    componentEventHandler
) {
    companion object {
        val PAYMENT_METHOD_TYPES = listOf("onlineBanking_PL")

        val defaultConfig = ComponentConfiguration()
    }
}
