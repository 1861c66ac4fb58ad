package strategy

import android.content.Context
import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentCardInformation
import app.enrollment2.EnrollmentCustomerPayer
import app.enrollment2.EnrollmentState
import app.enrollment2.EnrollmentSubState
import app.model3.Config
import app.model3.CustomerModel
import app.model3.Extras
import app.payment.PayloadStrategy
import app.network.ApiResult
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine

/**
 * A dispatcher that fetches the current [Enrollment] through the [Engine] and routes
 * it to a concrete [PayloadStrategy] implementation, chosen by the class name of the
 * enrollment action and falling back to the "APM" strategy.
 *
 * @property strategies A map of action class names (or "APM") to their corresponding [PayloadStrategy].
 */
internal class StrategyDispatcher(
    private val strategies: Map<String, PayloadStrategy>
) : CatalogPortAlt {

    /** Stores the error message of the last failed fetch. */
    private var errorMessage: String? = null

    override suspend fun handle(
        context: Context,
        engine: Engine,
        customerModel: CustomerModel,
        enrollment: Enrollment,
        cardInformation: EnrollmentCardInformation?,
        customerPayer: EnrollmentCustomerPayer?,
        extras: Extras?,
        flowId: String?,
        config: Config?
    ): EnrollmentAction {
        // A null result means the fetch failed; the stored error message is reported, or an empty
        // message if none was kept.
        val result = dispatch(
            engine,
            customerModel,
            cardInformation,
            customerPayer,
            extras,
            flowId,
            config
        ) ?: return EnrollmentAction.ErrorAction(
            errorMessage.orEmpty()
        )

        return when {
            // A settled enrollment (any state but NONE, and not waiting on an additional step) is
            // reported as a status rather than handed to a strategy.
            result.state != EnrollmentState.NONE &&
            result.subState != EnrollmentSubState.WAITING_ADDITIONAL_STEP -> {
                // PENDING with INVALID_OTP is treated as finished instead of being reported as a
                // status.
                if (result.state == EnrollmentState.PENDING &&
                    result.subState == EnrollmentSubState.INVALID_OTP
                ) {
                    EnrollmentAction.Completed
                } else {
                    EnrollmentAction.EnrollmentStatusAction(result)
                }
            }

            else -> {
                // Strategies are keyed by the fully qualified class name of the action; a null
                // action yields a null key, so lookup goes straight to the "APM" fallback.
                val key = result.action?.javaClass?.name
                val strategy = strategies[key] ?: strategies["APM"]
                ?: return EnrollmentAction.ErrorAction("NotFoundStrategy")

                // A strategy returning null is reported the same way as a missing strategy.
                strategy.handle(context, engine, customerModel, result)
                    ?: EnrollmentAction.ErrorAction("NotFoundStrategy")
            }
        }
    }

    /**
     * Asks the engine for the current state of the enrollment.
     *
     * @param engine The engine used to fetch the enrollment.
     * @param customerModel Current customer session and data.
     * @param cardInformation Card details passed to the engine.
     * @param customerPayer Payer details passed to the engine.
     * @param extras Additional data passed to the engine.
     * @param flowId Flow identifier passed to the engine.
     * @param config Configuration passed to the engine.
     * @return The fetched [Enrollment], or null if an error occurs (the error is kept in [errorMessage]).
     */
    private suspend fun dispatch(
        engine: Engine,
        customerModel: CustomerModel,
        cardInformation: EnrollmentCardInformation?,
        customerPayer: EnrollmentCustomerPayer?,
        extras: Extras?,
        flowId: String?,
        config: Config?
    ): Enrollment? =
        engine.fetchEnrollment(
            customerModel.customerSession,
            cardInformation,
            customerPayer,
            extras,
            flowId,
            config
        ).let { result ->
            when (result.status) {

                ApiResult.ResultStatus.SUCCESS ->
                    result.data

                ApiResult.ResultStatus.ERROR -> {
                    // Kept so handle can report it; this field is not cleared on success, so it
                    // can hold an older message.
                    errorMessage = result.error
                    null
                }
            }
        }
}
