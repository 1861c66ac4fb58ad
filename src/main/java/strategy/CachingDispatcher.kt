/*
 * Fetches the SDK settings and then the enrollment through the engine, and turns the result into
 * an EnrollmentAction. When settings arrive, they are cached and registered in the injector
 * together with an optional LogsConfig, and a matching external font is loaded. An enrollment
 * whose state is settled becomes a status action. Otherwise a FallbackStrategy is picked by a key
 * taken from the enrollment action. Both requests write their error into the shared errorMessage,
 * so only the last failure is reported.
 */
package strategy

import android.content.Context
import app.di5.DependencyModule
import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentState
import app.enrollment2.EnrollmentSubState
import app.enrollment3.EnrolledActionForm
import app.model3.CustomerModel
import app.settings2.SDKSettings
import app.settings2.toSdkInternalSettings
import app.theme2.isNightMode
import analytics.events.LogsConfig
import app.network.ApiResult
import payment.action.FallbackStrategy
import datasource.CacheDataSource
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine
import app.fonts.DynamicFonts
import app.font.FontLoader

/**
 * A dispatcher that first fetches the SDK settings (saving them to the cache, registering
 * them in the injector and loading the configured font), then fetches the enrollment and
 * routes it to the matching [FallbackStrategy].
 *
 * @property strategies A map of action class names (or "CARD", "APM") to their corresponding [FallbackStrategy].
 */
internal class CachingDispatcher(
    private val strategies: Map<String, FallbackStrategy>
) : CatalogPort {
    /** Stores the error message of the last failed request. */
    private var errorMessage: String? = null

    /**
     * A failed settings request does not stop the flow: settings stays null and is still passed to
     * the strategy, and only a missing enrollment returns an ErrorAction.
     */
    override suspend fun handle(
        context: Context,
        engine: Engine,
        customerModel: CustomerModel,
        fontLoader: FontLoader,
        cacheDataSource: CacheDataSource,
        allowCache: Boolean,
    ): EnrollmentAction {
        // Settings are requested first, so they are registered before any strategy runs.
        val settings = requestSecond(engine, customerModel)

        if(settings!=null){
            // The cache gets the unmodified settings; only the injector copy below may lose its
            // styles.
            cacheDataSource.saveSdkSettings(settings)

            val di = DependencyModule.getInjector(context)

            // Styles are dropped when dark mode is enabled and the device is in night mode.
            di.add<SDKSettings>(type = settings.let { value->
                val disableStyle = if (value.settings?.ui?.darkMode == true && context.isNightMode()) {
                    value.copy(styles = null)
                }else{value}
                disableStyle
            })

            val loggingPolicy = settings.internalSettings?.eventsLogs

            // LogsConfig is registered only when both the eventsLogs policy and its conversion are
            // non-null.
            loggingPolicy?.let { policy ->
                policy.toSdkInternalSettings()?.let {
                    DependencyModule.getInjector(context).add<LogsConfig>(type = it)
                }
            }

            val body = settings.styles?.global?.fontFamily

            when(body == null){
                true -> {
                    DependencyModule.getInjector(context).get<DynamicFonts>()
                }
                false -> {
                    // Only the first external font whose familyName equals the global fontFamily
                    // is loaded into context.cacheDir; if none matches, no font is loaded.
                    settings.externalFonts?.firstOrNull { font ->
                        font.familyName == body
                    }?.also { value ->
                        fontLoader.loadFonts(
                            context = context,
                            externalFont = value,
                            dir = context.cacheDir
                        )
                    }
                }
            }
        }

        // A success with null data also lands here, carrying whatever errorMessage already holds,
        // possibly the settings error; orEmpty turns a null message into an empty string.
        val result =
            requestFirst(engine, customerModel) ?: return EnrollmentAction.ErrorAction(
                errorMessage.orEmpty()
            )

        return when {
            // For example, state NONE, or any state with subState WAITING_ADDITIONAL_STEP, skips
            // this branch and goes to a strategy.
            result.state != EnrollmentState.NONE && result.subState != EnrollmentSubState.WAITING_ADDITIONAL_STEP ->
                EnrollmentAction.EnrollmentStatusAction(enrollment = result)

            else -> {
                val key = result.action.let { action ->
                    when {
                        // An EnrolledActionForm on a "CARD" enrollment uses the "CARD" key; any
                        // other action uses its JVM class name, and a null action gives a null
                        // key.
                        action is EnrolledActionForm && result.type == "CARD" -> {
                            "CARD"
                        }
                        else -> {
                            action?.javaClass?.name
                        }
                    }
                }

                // A key with no entry falls back to the "APM" strategy.
                val strategy = strategies[key] ?: strategies["APM"] ?: return EnrollmentAction.ErrorAction("NotFoundStrategy")

                // A strategy that returns null is reported the same way as a missing strategy.
                strategy.handle(
                    context = context,
                    engine = engine,
                    customerModel = customerModel,
                    enrollment = result,
                    settings = settings,
                    allowCache = allowCache
                ) ?: EnrollmentAction.ErrorAction("NotFoundStrategy")
            }
        }
    }

    /**
     * Returns the enrollment data on SUCCESS; on ERROR it records the message in errorMessage and
     * returns null.
     */
    private suspend fun requestFirst(
        engine: Engine,
        customerModel: CustomerModel
    ): Enrollment? =
        engine.requestEnrollment(customerModel.customerSession).let { result ->
            when (result.status) {

                ApiResult.ResultStatus.SUCCESS ->
                    result.data

                ApiResult.ResultStatus.ERROR -> {
                    errorMessage = result.error
                    null
                }
            }
        }

    /**
     * Same pattern for the settings; if the enrollment request later fails too, its error replaces
     * this one.
     */
    private suspend fun requestSecond(
        engine: Engine,
        customerModel: CustomerModel
    ): SDKSettings? =
        engine.requestSettings(customerModel.customerSession).let { result ->
            when (result.status) {

                ApiResult.ResultStatus.SUCCESS ->
                    result.data

                ApiResult.ResultStatus.ERROR -> {
                    errorMessage = result.error
                    null
                }
            }
        }
}
