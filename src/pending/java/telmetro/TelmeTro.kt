/*
 * Supplies the Online Banking CZ pieces that BasePaymentComponent needs: the delegate class goes
 * to the base constructor with the optional configuration and callbacks, and each override is a
 * factory or fixed value for required fields, privacy policy, delegate, input data, payment method
 * and configuration.
 */
package telmetro

import onlinebanking.BasePaymentComponent

import app.checkout.state.ComponentConfig

import app.delegation.DelegateHost

import app.action.ActionDelegateRouter

import app.ui.search.SearchContract

import app.viewmodel.ViewModelCallbacks

import onlinebankingcz.OnlineBankingCzConfiguration
import onlinebankingcz.OnlineBankingCzConfigurationFactory
import onlinebankingcz.OnlineBankingCzDelegate
import onlinebankingcz.OnlineBankingCzInputData

import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.paymentmethod.OnlineBankingCZPaymentMethod

import app.checkout.state.CheckoutConfiguration

import callbacks.ComponentCallbacks

/** Creates the Online Banking CZ component, its state, payment method and configuration. */
class TelmeTro(
    configuration: ComponentConfig? = null,
    callbacks: ComponentCallbacks? = null,
) : BasePaymentComponent<OnlineBankingCzInputData, OnlineBankingCZPaymentMethod, OnlineBankingCzConfiguration>(
    OnlineBankingCzDelegate::class.java,
    configuration,
    callbacks
) {
    /**
     * Required fields come from the delegate's own list, so the two stay in step.
     */
    override fun getRequiredFields(): List<String> = OnlineBankingCzDelegate.REQUIRED_FIELDS

    override fun getPrivacyPolicyUrl(): String = "https://static.payu.com/sites/terms/files/payu_privacy_policy_cs.pdf"

    /**
     * Passes the four collaborators to the delegate in the order received.
     */
    override fun createComponent(
        delegate: SearchContract,
        genericActionDelegate: DelegateHost,
        actionHandlingComponent: ActionDelegateRouter,
        componentEventHandler: ViewModelCallbacks
    ) = OnlineBankingCzDelegate(delegate, genericActionDelegate, actionHandlingComponent, componentEventHandler)

    /**
     * Wraps the payment data with the stored and enabled flags unchanged.
     */
    override fun createInputData(data: PaymentComponentData<OnlineBankingCZPaymentMethod>, isStored: Boolean, isEnabled: Boolean) =
        OnlineBankingCzInputData(data, isStored, isEnabled)

    override fun createPaymentMethod() = OnlineBankingCZPaymentMethod()

    /**
     * The configuration is built by the factory from the shared checkout configuration.
     */
    override fun createConfiguration(checkoutConfiguration: CheckoutConfiguration) =
        OnlineBankingCzConfigurationFactory.create(checkoutConfiguration)
}
