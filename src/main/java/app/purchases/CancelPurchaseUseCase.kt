/*
 * Cancels a purchase, or in dry-run mode only asks which cancellation options apply. Dry run
 * fetches the purchase status. Cancel mode requests a refund with the chosen option IDs and refund
 * credit type. Each outcome, including a failed request, is mapped to a CancelPurchaseResult value
 * instead of an error, so the returned Single normally succeeds. After a real cancel, the purchase
 * is stored with its new cancellation state, its confirmation is resent and the account is
 * refreshed, in that order; failures of these follow-up steps are ignored, and only then is the
 * result emitted.
 */
package app.purchases

import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.api.network.models.CancellationOptionsResponse
import com.raldevio.android.api.network.models.CancellationResponse
import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.trip.CancelPurchaseResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.functions.Mapper
import app.search.PurchaseManager
import app.search.UserSessionService
import usecase.SingleUseCase

class CancelPurchaseUseCase(
    private val userPurchasesRepository: PurchaseManager,
    private val accountRepository: UserSessionService,
    private val cancellationOptionsMapper: Mapper<CancellationOptionsResponse, CancelPurchaseResult>,
    private val cancellationMapper: Mapper<Pair<RefundCreditType?, CancellationResponse>, CancelPurchaseResult>,
    private val apiExceptionMapper: Mapper<Throwable, ApiException>
) : SingleUseCase<CancelPurchaseUseCase.Parameters, CancelPurchaseResult>() {

    override fun execute(params: Parameters?): Single<CancelPurchaseResult> {
        // Throws NullPointerException when no parameters are given; afterwards params is
        // smart-cast to non-null.
        params!!
        val action = if (params.type == CancelMode.DRY_RUN) {
            userPurchasesRepository.getPurchaseStatus(params.purchase.id, params.purchase.uuid)
                .map { cancellationOptionsMapper.map(it) }
        } else {
            val optionsIds = params.cancellationOptionsIds
            // These checks throw IllegalArgumentException from execute itself, before any Single
            // exists, so a caller sees a throw rather than an error emission.
            require(!optionsIds.isNullOrEmpty()) { "Cancellation requires options IDs argument." }
            requireNotNull(params.refundCreditType) { "Cancellation requires refund credit type argument." }
            userPurchasesRepository.requestRefund(
                params.purchase.id,
                params.purchase.uuid,
                optionsIds,
                params.refundCreditType
            ).map { cancellationMapper.map(params.refundCreditType to it) }
        }

        return action
            .onErrorResumeNext {
                val apiError = apiExceptionMapper.map(it)
                when {
                    // Only this error code becomes NotRefundable; any other failure, including
                    // ones that are not API errors, is wrapped in Error with the original
                    // throwable.
                    apiError is ApiException.RaldevioError && apiError.error.code == 218 ->
                        Single.just(CancelPurchaseResult.NotRefundable)
                    else -> Single.just(CancelPurchaseResult.Error(it))
                }
            }
            .concatMap { result ->
                if (params.type != CancelMode.DRY_RUN) {
                    // The credit type is non-null here because the cancel branch already required
                    // it; mapped Error results also pass through here and are stored as FAILED.
                    applyCancelResult(params.purchase, result, params.refundCreditType!!)
                        .andThen(accountRefreshAfterCancel(result))
                        .andThen(Single.just(result))
                } else {
                    Single.just(result)
                }
            }
    }

    private fun applyCancelResult(
        purchase: Purchase,
        result: CancelPurchaseResult,
        type: RefundCreditType
    ): Completable {
        // Held as a boolean so the voucher step below can be limited to Success without repeating
        // the type check.
        val success = result is CancelPurchaseResult.Success

        val (price, cancellationState) = when (result) {
            is CancelPurchaseResult.Success -> Price(result.refundAmount, result.currency) to CancellationState.SUCCESS
            is CancelPurchaseResult.Pending -> null to CancellationState.PENDING
            is CancelPurchaseResult.Error -> null to CancellationState.FAILED
            is CancelPurchaseResult.NotRefundable -> null to CancellationState.DENIED
            // These results carry no cancellation state, so the purchase is left unchanged and
            // nothing is resent.
            CancelPurchaseResult.ContactSupport, is CancelPurchaseResult.DryRun -> null to null
        }

        return if (cancellationState != null) {
            // The credit type is stored only for Success and Pending; FAILED and DENIED clear it,
            // and refundedAmount is set only for Success.
            val type = if (success || result is CancelPurchaseResult.Pending) type else null

            val purchaseUpdate = purchase.copy(
                refundedAmount = price,
                cancellationState = cancellationState,
                refundCreditType = type
            )

            // Each ticket takes the first voucher reference whose ticket-ID list contains its id
            // as a string; for example, references {"V1": ["7", "8"]} give tickets 7 and 8 the
            // voucher V1, and every other ticket is kept as it is.
            val updatedPurchase = if (success && result.voucherReferences.isNotEmpty()) {
                purchaseUpdate.copy(tickets = purchase.tickets.map { ticket ->
                    result.voucherReferences.entries.find { (_, ticketIds) -> ticketIds.contains(ticket.id.toString()) }
                        ?.let { (voucherReference, _) -> ticket.copyTicket(cancellationVoucherReference = voucherReference) }
                        ?: ticket
                })
            } else {
                purchaseUpdate
            }

            // A failed resend completes normally, so the account refresh and the result still
            // follow.
            userPurchasesRepository.resendConfirmation(updatedPurchase).onErrorComplete()
        } else {
            Completable.complete()
        }
    }

    /**
     * Only a successful cancellation of a signed-in user triggers an account refresh; its failure is ignored.
     */
    private fun accountRefreshAfterCancel(result: CancelPurchaseResult): Completable {
        return if (result is CancelPurchaseResult.Success && accountRepository.isLoggedIn()) {
            // The fetched user is discarded; only completion matters, and errors are swallowed.
            Completable.wrap(accountRepository.getUserFromServer(null).ignoreElement()).onErrorComplete()
        } else {
            Completable.complete()
        }
    }

    /**
     * cancellationOptionsIds and refundCreditType are read only in CANCEL mode, where both must be
     * present.
     */
    data class Parameters(
        val type: CancelMode,
        val purchase: Purchase,
        val cancellationOptionsIds: List<String>?,
        val refundCreditType: RefundCreditType?
    )

    enum class CancelMode {
        DRY_RUN,
        CANCEL
    }
}
