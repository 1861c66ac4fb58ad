/*
 * Plugs the OnlineBankingSK payment method into BasePaymentComponent by supplying the factory
 * pieces the base class calls: the component itself, its state, a new payment method and the
 * configuration taken from CheckoutConfiguration. It also reports the payment method types listed
 * on OnlineBankingSKComponent and a constant privacy policy address.
 */
package provider

import app.action.ActionDelegateRouter
import app.checkout.state.CheckoutConfiguration
import app.checkout.state.ComponentConfig
import app.delegation.DelegateHost
import app.onlinebanking.OnlineBankingSKComponent
import app.onlinebanking.OnlineBankingSKComponentState
import app.onlinebanking.OnlineBankingSkConfiguration
import app.onlinebanking.getOnlineBankingSKConfiguration
import app.viewmodel.ViewModelCallbacks
import basecomponent.BasePaymentComponent
import basedelegate.PaymentComponentDelegate
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.paymentmethod.OnlineBankingSKPaymentMethod
import platform.ComponentCallbacks

/**
 * Both constructor arguments are optional and are passed to the base unchanged, together with the
 * component class.
 */
class OnlineBankingSkComponent(
    delegate: ComponentConfig? = null,
    callbacks: ComponentCallbacks? = null
) : BasePaymentComponent<OnlineBankingSKComponent, OnlineBankingSkConfiguration, OnlineBankingSKComponentState, OnlineBankingSKPaymentMethod>(
    OnlineBankingSKComponent::class.java,
    delegate,
    callbacks
) {

    override val paymentMethodTypes: List<String>
        get() = OnlineBankingSKComponent.PAYMENT_METHOD_TYPES

    override val privacyPolicyUrl: String
        get() = "https://static.payu.com/sites/terms/files/payu_privacy_policy_sk.pdf"

    /**
     * Passes all four collaborators into the component constructor in the same order they arrive.
     */
    override fun createComponent(
        delegate: PaymentComponentDelegate<OnlineBankingSKPaymentMethod, OnlineBankingSKComponentState>,
        genericActionDelegate: DelegateHost,
        actionHandlingComponent: ActionDelegateRouter,
        componentEventHandler: ViewModelCallbacks,
    ): OnlineBankingSKComponent =
        OnlineBankingSKComponent(
            delegate,
            genericActionDelegate,
            actionHandlingComponent,
            componentEventHandler
        )

    /**
     * Packs the given data and both flags unchanged into the state, with no further checks here.
     */
    override fun createState(
        data: PaymentComponentData<OnlineBankingSKPaymentMethod>,
        isInputValid: Boolean,
        isReady: Boolean
    ): OnlineBankingSKComponentState = OnlineBankingSKComponentState(
        data = data,
        isInputValid = isInputValid,
        isReady = isReady
    )

    /**
     * Returns a new instance built with no arguments on each call.
     */
    override fun createPaymentMethod(): OnlineBankingSKPaymentMethod = OnlineBankingSKPaymentMethod()

    /**
     * Reads the method-specific settings through the getOnlineBankingSKConfiguration extension on
     * the checkout configuration.
     */
    override fun createConfiguration(
        checkoutConfiguration: CheckoutConfiguration
    ): OnlineBankingSkConfiguration =
        checkoutConfiguration.getOnlineBankingSKConfiguration()
}
