package app.di5

import analytics.events.ErrorReporter
import app.paymentapi.PaymentApi
import app.checkout.HtmlRenderActionHandler
import app.checkout.HtmlRequestActionHandler
import app.checkout.HttpHeaders
import app.checkout.OtpActionHandler
import app.checkout.PaymentActionCodeHandler
import app.checkout.PaymentInfoActionHandler
import app.checkout.PinActionHandler
import app.checkout.SdkProviderActionHandler
import app.checkout.ThreeDsRedirectActionHandler
import app.checkout.ThreeDsSetupActionHandler
import app.checkout2.CheckoutServiceLocator
import app.checkout2.ExtendedSessionCreator
import app.checkout2.SessionCreator
import app.enrollment3.PaymentInfoAction as ActionInfo
import app.enrollment3.PaymentActionCode
import app.enrollment3.PaymentActionHtmlRequest
import app.enrollment3.PaymentActionOtp
import app.enrollment3.PaymentActionPin
import app.enrollment3.PaymentActionSdkProvider
import app.enrollment3.PaymentActionThreeDSecureRedirect
import app.enrollment3.PaymentActionThreeDSecureSetup
import app.enrollment3.RedirectAction
import app.paymentmethods.PaymentMethodsRepository
import app.model3.PaymentActionHtmlRender
import app.payment4.PaymentApiRepository
import app.payment4.PaymentRepository
import tuples.PairFactory
import android.content.Context
import payment.threeds.CompleteThreeDsRepository

// This excerpt holds the part of the DependencyModule object that registers the
// payment and checkout services into the service registry. Members it uses and
// that are declared elsewhere:
// fun getInjector(context: Context): ServiceRegistry2
object DependencyModule {
    /**
     * Holds the registry once set; null means none has been assigned yet.
     */
    private var container: ServiceRegistry2? = null

    /**
     * Only the ThreeDsSetupActionHandler entry tolerates a missing dependency: ErrorReporter is
     * fetched with getOrNull, while every other get requires its type to be registered.
     */
    private fun registerServices2(context: Context) {
        val injector = getInjector(context)
        // Each factory calls getInjector(context) again when it runs, not the injector captured
        // above, so dependencies are resolved at creation time and registration order among these
        // entries does not matter.
        injector.register<PaymentApiRepository> { PaymentApiRepository(getInjector(context).get<PaymentApi>()) }
        injector.register<PaymentRepository> {
            PaymentRepository(getInjector(context).get<PaymentApi>(), getInjector(context).get<PaymentMethodsRepository>())
        }
        // This binding hands out whatever PaymentMethodRegistryProvider.getInstance() returns each
        // time it is built, rather than constructing a new object here.
        injector.register<ExtendedSessionCreator> { PaymentMethodRegistryProvider.getInstance() }
        injector.register<SessionCreator> {
            // The handler map is keyed by the fully qualified Java class name of each action type,
            // so an action is matched by its exact runtime class; renaming or moving an action
            // class changes its key, and a subclass does not match its parent's entry. If two
            // entries share a name, mapOf keeps the later one.
            CheckoutServiceLocator(
                mapOf(
                    PairFactory.create(RedirectAction::class.java.name, HttpHeaders()),
                    PairFactory.create(PaymentActionCode::class.java.name, PaymentActionCodeHandler()),
                    PairFactory.create(ActionInfo::class.java.name, PaymentInfoActionHandler()),
                    PairFactory.create(PaymentActionOtp::class.java.name, OtpActionHandler()),
                    PairFactory.create(PaymentActionPin::class.java.name, PinActionHandler()),
                    PairFactory.create(PaymentActionSdkProvider::class.java.name, SdkProviderActionHandler()),
                    PairFactory.create(PaymentActionHtmlRequest::class.java.name, HtmlRequestActionHandler()),
                    PairFactory.create(
                        PaymentActionThreeDSecureRedirect::class.java.name,
                        ThreeDsRedirectActionHandler()
                    ),
                    PairFactory.create(PaymentActionHtmlRender::class.java.name, HtmlRenderActionHandler()),
                    PairFactory.create(
                        PaymentActionThreeDSecureSetup::class.java.name,
                        ThreeDsSetupActionHandler(
                            getInjector(context).get<CompleteThreeDsRepository>(),
                            getInjector(context).getOrNull<ErrorReporter>()
                        )
                    )
                )
            )
        }
    }
}
