/*
 * Supplies the EPS-specific pieces to BaseComponentFactory: the component class, an optional
 * configuration and submit callback, and the list of accepted payment method types. Each override
 * builds one EPS object from what it is handed: the component from its delegates, the component
 * data from payment data and two flags, an empty payment method, and the state built from the
 * checkout configuration.
 */
package app.payment.eps

import app.components.factory.BaseComponentFactory
import app.components.delegate.ComponentDelegate
import app.eps.EpsCheckoutMapper
import app.eps.EpsComponent
import app.eps.EpsComponentData
import app.eps.EpsComponentState
import app.action.ActionDelegateRouter
import app.delegation.DelegateHost
import app.viewmodel.ViewModelCallbacks
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.paymentmethod.EPSPaymentMethod
import app.checkout.state.CheckoutConfiguration
import app.components.callbacks.SubmitCallback
import app.checkout.state.ComponentConfig

/**
 * Both arguments default to null, so the factory can be built with no setup; themeModeOverride is
 * always passed as true.
 */
class EpsComponentFactory(
    configuration: ComponentConfig? = null,
    overrideCallbacks: SubmitCallback<EpsComponentState>? = null,
) : BaseComponentFactory<EpsComponent>(
    EpsComponent::class.java,
    configuration,
    overrideCallbacks,
    themeModeOverride = true,
) {
    /**
     * Reads the list from EpsComponent itself, so the accepted types are defined in one place.
     */
    override val paymentMethodTypes: List<String>
        get() = EpsComponent.PAYMENT_METHOD_TYPES

    /**
     * Passes the four collaborators to the EpsComponent constructor in the same order; the factory
     * adds no logic of its own.
     */
    override fun createComponent(
        delegate: ComponentDelegate<EpsComponentState>,
        genericActionDelegate: DelegateHost,
        actionHandlingComponent: ActionDelegateRouter,
        componentEventHandler: ViewModelCallbacks<EpsComponentState>,
    ): EpsComponent {
        return EpsComponent(delegate, genericActionDelegate, actionHandlingComponent, componentEventHandler)
    }

    override fun createComponentData(
        data: PaymentComponentData<EPSPaymentMethod>,
        isStorePaymentMethodEnabled: Boolean,
        isForceDisabled: Boolean,
    ): EpsComponentData {
        return EpsComponentData(data, isStorePaymentMethodEnabled, isForceDisabled)
    }

    /**
     * Returns a new, empty EPSPaymentMethod on each call.
     */
    override fun createPaymentMethod(): EPSPaymentMethod {
        return EPSPaymentMethod()
    }

    /**
     * The EPS state object comes from EpsCheckoutMapper, which is given the whole checkout
     * configuration; nothing is built here.
     */
    override fun createConfiguration(checkoutConfiguration: CheckoutConfiguration): EpsComponentState {
        return EpsCheckoutMapper.map(checkoutConfiguration)
    }
}
