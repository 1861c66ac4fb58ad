/*
 * Serves as the base activity for checkout screens. Before any resources load, it wraps the base
 * context in the SDK-configured or resolved locale. The optional services come from the injector
 * lazily on first use and may be absent, so each call through them is null-safe. Lifecycle
 * callbacks send abandoned and returned events around a pause, subclasses can opt into a
 * back-press event, and a disposable container is cleared on destroy or through releaseResources.
 */
package checkout2

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valrenix.payments.network.services.core.models.EventDTO
import app.config.Environment
import injection.inject
import injection.injectOrNull
import io.reactivex.rxjava3.disposables.CompositeDisposable as ResourceCleaner
import analytics.events.ErrorReporter
import analytics.events.EventHandler
import analytics.events.EventTransport
import analytics.events.Initializer
import androidx.compose.ui.graphics.toArgb
import app.locale.LocaleContextWrapper
import app.metrics.MetricsCollector
import app.model3.CheckoutModel
import app.resources2.DimenIds
import app.sdk.SdkClient
import app.sdk.toLocale
import app.theme.SdkColorsProvider

abstract class CheckoutBaseActivity : AppCompatActivity() {

    private val performanceLazy: MetricsCollector by lazy {
        inject()
    }

    /**
     * Holds Rx subscriptions; onDestroy and releaseResources both clear it, so subscriptions added
     * here end with the activity.
     */
    private val resourceCleaner = ResourceCleaner()

    private val eventTrackerLazy: EventTransport? by lazy {
        injectOrNull()
    }

    private val sessionStoreLazy: ErrorReporter? by lazy {
        injectOrNull()
    }

    private val paymentLazy: EventHandler? by lazy {
        injectOrNull()
    }

    private val linkLazy: Initializer? by lazy {
        injectOrNull()
    }

    private val analyticsLazy: CheckoutModel? by lazy {
        injectOrNull()
    }

    /**
     * Runs before onCreate, so the locale chosen here governs every string and resource the
     * activity loads.
     */
    override fun attachBaseContext(newBase: Context) {
        newBase.let { ctxBase ->
            val client = SdkClient.getInstance(ctxBase)

            // Prefer the configured language, otherwise fall back to the resolved locale
            var wrapper: ContextWrapper? = null
            // The let block returns Unit, which is non-null, so the run branch executes only when
            // the configured language is null and the locale must be resolved from the context
            // instead.
            client
                .config
                .language
                ?.let { wrapper = LocaleContextWrapper.wrapContext(ctxBase, it.toLocale()) }
                ?: run {
                    wrapper = LocaleContextWrapper.wrapContext(
                        ctxBase,
                        LocaleContextWrapper.resolveLocale(ctxBase)
                    )
                }

            super.attachBaseContext(wrapper)
        }
    }

    protected val eventTracker get() = eventTrackerLazy
    protected val sessionStore get() = sessionStoreLazy
    protected val paymentService get() = paymentLazy
    protected val linkService get() = linkLazy
    private fun getAnalytics() = analyticsLazy

    /**
     * Set in onPause and reset in onResume, so the first resume after creation sends no returned
     * event and only resumes that follow a pause do.
     */
    private var paused: Boolean = false
    private var backPressHandler: (() -> Unit)? = null

    /** Binds the SDK's event services to this activity; onStop binds them again as the scope closes. */
    protected fun initialize() {
        paymentService?.initialize(this)
        linkService?.initialize(this)
    }

    /** From now on every back press also reports that the user left the checkout with back. */
    protected fun addBackPressedActivityEvent() {
        backPressHandler = { eventTracker?.sendEvent(EventDTO(level = "checkoutSdk_backPressed"), this, getAnalytics()) }
    }

    override fun onBackPressed() {
        // Default back handling runs first, so the event is still sent even when that handling
        // finishes the activity.
        super.onBackPressed()
        backPressHandler?.invoke()
    }

    /**
     * When called without an argument, the label reflects the environment held by the SDK client
     * singleton.
     */
    fun addEnvLabel(
        envMode: Environment = SdkClient
            .getInstance(this)
            .environment
    ) {
        createEnvLabel(envMode)
            .let { textView ->
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        // The negative start margin pulls the rotated label partly past the left
                        // edge, and the top margin drops it slightly below the top.
                        setMargins(
                            -resources.getDimensionPixelSize(DimenIds.dimen17),
                            resources.getDimensionPixelSize(DimenIds.dimen7),
                            0,
                            0
                        )
                    }
                    .let { layoutParams ->
                        findViewById<ViewGroup>(android.R.id.content)
                            ?.getChildAt(0)
                            ?.let { it as? ViewGroup }
                            ?.let {
                                // addView returns Unit, so addContentView is used only when the
                                // content root has no first child or that child is not a
                                // ViewGroup.
                                it.addView(textView, layoutParams)
                            } ?: addContentView(textView, layoutParams)
                    }
            }
    }

    private fun createEnvLabel(envMode: Environment) =
        TextView(
            this
        ).apply {
            setPadding(
                this@CheckoutBaseActivity.resources.getDimensionPixelSize(DimenIds.dimen16),
                0,
                this@CheckoutBaseActivity.resources.getDimensionPixelSize(DimenIds.dimen16),
                0
            )
            rotation = -45f
            setBackgroundColor(
                    SdkColorsProvider
                        .getColors(this@CheckoutBaseActivity)
                        .neutralW.toArgb()
            )
            setTextColor(
                    SdkColorsProvider
                        .getColors(this@CheckoutBaseActivity)
                        .neutralB.toArgb()
            )

            // Only the three non-production environments get text; any other value hides the
            // label, although it is still added to the layout.
            when (envMode) {
                Environment.sandbox -> text = "SANDBOX"
                Environment.develop -> text = "DEVELOP"
                Environment.staging -> text = "STAGING"
                else -> visibility = View.GONE
            }
        }

    override fun onDestroy() {
        // Disposal happens before super so that no subscription callback reaches a destroyed
        // activity.
        resourceCleaner.clear()
        super.onDestroy()
    }

    override fun onPause() {
        eventTracker
            ?.sendEvent(
                EventDTO(
                    level = "checkoutSdk_Abandoned"
                ), this, getAnalytics()
            )

        // Marks the pause so the next onResume knows to report that the user came back.
        paused = true

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The returned event is sent only when a pause preceded this resume.
        paused.takeIf { it }
            ?.let {
                eventTracker
                    ?.sendEvent(
                        EventDTO(
                            level = "checkoutSdk_returned"
                        ), this, getAnalytics()
                    )
            }

        paused = false
    }

    /**
     * Open so subclasses can release their own resources as well, and can be called before
     * onDestroy to drop subscriptions early.
     */
    open fun releaseResources() {
        resourceCleaner.clear()
    }
}
