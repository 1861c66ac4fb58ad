/*
 * Builds the payment component view model for one payment method. It rejects unsupported methods,
 * then gives a ViewModelProvider a factory that wires parameters, callbacks, an interactor and a
 * delegate host into a PaymentComponentViewModel. Finally it subscribes the caller's CheckoutView
 * to that view model's states. The callbacks object is made once per view model and shared by the
 * interactor, its wrapper and the delegate host, so they all report through the same target. The
 * fragment variant defers to the interface's default.
 */
package app.payment.component

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ActionDelegateRouter
import app.checkout.state.CheckoutConfiguration
import app.checkout.core.CheckoutView
import app.checkout.state.CommonComponentParamsMapper
import app.checkout.state.ComponentConfig
import app.checkout.state.ComponentParamsFactory
import app.component.ComponentCallbacksWrapper
import app.core.di.ComponentFactory
import app.delegate.DelegateHostFactory
import app.device.LocaleProvider
import app.payment.interactor.PaymentComponentInteractor
import app.payment5.DrmPropertyReader
import app.platform.createFactory
import app.platform.get
import app.ui.SavedStateOwner
import app.viewmodel.ComponentStore
import app.model3.CustomerPayer as CustomerData
import com.adyen.checkout.components.core.OrderRequest
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.core.exception.ComponentException
import platform.ActionStatus
import platform.ComponentCallbacks
import platform.ComponentCallbacksFactory
import screenres.PaymentComponentViewModel

/**
 * A non-null cache is used as the callbacks for every view model this factory creates, in place of
 * building new ones. Repository is passed to both the parameter factory and the delegate host.
 */
class DefaultComponentFactory(
    private val repository: ComponentConfig? = null,
    private val cache: ComponentCallbacks? = null,
    private val localeProvider: LocaleProvider = LocaleProvider()
) : ComponentFactory {
    @Suppress("LongParameterList")
    override fun createViewModelComponent(
        savedStateRegistryOwner: SavedStateOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        paymentMethod: PaymentMethod,
        checkoutConfiguration: CheckoutConfiguration,
        application: Application,
        componentCallback: CheckoutView,
        request: OrderRequest?,
        key: String?
    ): PaymentComponentViewModel {
        // Runs before any factory or provider work, so an unsupported method throws
        // ComponentException without creating or storing a view model.
        requireSupported(paymentMethod)

        // The lambda runs only when the provider must create a new view model. One already stored
        // under the same key is returned without rebuilding its parts.
        val viewModelFactory = createFactory(
            savedStateRegistryOwner = savedStateRegistryOwner,
            defaultArgs = null,
        ) { handle ->
            val componentParams = ComponentParamsFactory(CommonComponentParamsMapper())
                .create(checkoutConfiguration, localeProvider.getLocale(application), repository, null)
            // A method with a null type gets an empty string for ActionStatus.Builder.
            val callbacks = cache ?: ComponentCallbacksFactory()
                .create(componentParams, application, ActionStatus.Builder(paymentMethod.type ?: ""), null)
            val interactor = PaymentComponentInteractor(
                store = ComponentStore(),
                paymentMethod = paymentMethod,
                orderRequest = request,
                ocrViewModel = componentParams,
                componentStateReporter = callbacks,
                drmPropertyReader = DrmPropertyReader(handle),
                paymentCallbacks = ComponentCallbacksWrapper(callbacks),
            )
            val delegateHost = DelegateHostFactory(
                componentCallbacks = callbacks,
                repository = repository
            ).create(checkoutConfiguration, handle, application)
            // ActionDelegateRouter receives the same delegateHost and interactor instances that
            // the view model holds.
            PaymentComponentViewModel(
                interactor = interactor,
                delegateHost = delegateHost,
                actionDelegateRouter = ActionDelegateRouter(delegateHost, interactor),
                customerData = CustomerData()
            )
        }

        val viewModelProvider = ViewModelProvider(viewModelStoreOwner, viewModelFactory)
        val component = viewModelProvider.get(key, PaymentComponentViewModel::class.java)
        // The observer is bound to lifecycleOwner and hands every emitted state, together with
        // componentCallback, to the view model's eventHandler.
        component.observe(lifecycleOwner) {
            component.eventHandler.handleState(it, componentCallback)
        }
        return component
    }

    @Suppress("LongParameterList")
    override fun createFragmentComponent(
        fragment: Fragment,
        paymentMethod: PaymentMethod,
        checkoutConfiguration: CheckoutConfiguration,
        componentCallback: CheckoutView,
        request: OrderRequest?,
        key: String?,
    ): PaymentComponentViewModel = super.createFragmentComponent(
        fragment, paymentMethod, checkoutConfiguration, componentCallback, request, key
    )

    /**
     * True only when the method's type is in PaymentComponentViewModel.SUPPORTED_TYPES.
     */
    fun isSupported(paymentMethod: PaymentMethod): Boolean {
        return PaymentComponentViewModel.SUPPORTED_TYPES.contains(paymentMethod.type)
    }

    private fun requireSupported(paymentMethod: PaymentMethod) {
        if (!isSupported(paymentMethod)) {
            throw ComponentException("Unsupported payment method ${paymentMethod.type}")
        }
    }
}
