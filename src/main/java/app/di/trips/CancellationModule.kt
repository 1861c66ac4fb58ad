/*
 * Builds a CancelPurchaseUseCase and two cancellation mappers. The use case factory asks for
 * mappers with concrete input and output types, while the mapper factories here return them as
 * Mapper<*, *>.
 */
package app.di.trips

import app.purchases.CancelPurchaseUseCase
import app.search.PurchaseManager
import app.search.UserSessionService
import app.logging.Logger
import app.functions.Mapper
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.api.network.models.CancellationOptionsResponse
import com.raldevio.android.api.network.models.CancellationResponse
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.domain.models.trip.CancelPurchaseResult
import com.raldevio.android.domain.models.trip.mapper.CancellationMapper
import com.raldevio.android.domain.models.trip.mapper.CancellationOptionsMapper

class CancellationModule {

    /**
     * Passes its five arguments positionally, in the order received. The cancellation mapper's
     * input pairs a nullable RefundCreditType with the CancellationResponse, and failures reach
     * the use case through a Throwable-to-ApiException mapper.
     */
    fun provideCancellationUseCase(
        userPurchasesRepository: PurchaseManager,
        accountRepository: UserSessionService,
        cancellationOptionsMapper: Mapper<CancellationOptionsResponse, CancelPurchaseResult>,
        cancellationMapper: Mapper<Pair<RefundCreditType?, CancellationResponse>, CancelPurchaseResult>,
        apiExceptionMapper: Mapper<Throwable, ApiException>
    ): CancelPurchaseUseCase = CancelPurchaseUseCase(
        userPurchasesRepository,
        accountRepository,
        cancellationOptionsMapper,
        cancellationMapper,
        apiExceptionMapper
    )

    fun provideCancellationMapper(): Mapper<*, *> = CancellationMapper()

    /**
     * Only the options mapper takes a Logger. CancellationMapper is built with no arguments.
     */
    fun provideCancellationOptionsMapper(logger: Logger): Mapper<*, *> = CancellationOptionsMapper(logger)
}
