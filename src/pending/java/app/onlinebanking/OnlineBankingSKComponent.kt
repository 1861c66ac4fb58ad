/*
 * Declares the Online Banking SK payment component by passing its four collaborators unchanged to
 * the base payment component, typed with this method's configuration, input data and state.
 */
package app.onlinebanking

import app.action.ActionDelegateRouter
import app.banking.core.BasePaymentComponent
import app.banking.delegate.OnlineBankingDelegate
import app.delegation.DelegateHost
import app.onlinebanking.input.OnlineBankingSKInputData
import app.viewmodel.ViewModelCallbacks

class OnlineBankingSKComponent(
    delegate: OnlineBankingDelegate,
    genericActionDelegate: DelegateHost,
    actionHandlingComponent: ActionDelegateRouter,
    componentEventHandler: ViewModelCallbacks
) : BasePaymentComponent<OnlineBankingSKConfiguration, OnlineBankingSKInputData, OnlineBankingSKComponentState>(
    delegate,
    genericActionDelegate,
    actionHandlingComponent,
    componentEventHandler
) {
    companion object {
        /**
         * JvmField exposes these as static fields to Java callers, without getters.
         */
        @JvmField
        val PAYMENT_METHOD_TYPES = listOf("onlineBanking_SK")

        @JvmField
        val DEFAULT_STATE = OnlineBankingSKInputData()
    }
}
