/*
 * Feeds PollPurchaseStatusUseCase a fake API that returns one fixed status stream for any call,
 * and a fake logger that records the names of the methods called. The result is a single
 * PurchaseInfo that holds the two parameters passed in and the first status ending the poll.
 */
package com.raldevio.android.domain.usecase.checkout

import app.logging.Logger
import app.search.CartPurchaseApi
import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.api.network.models.enums.PurchaseStep.*
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.domain.models.PurchaseInfo
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeoutException
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake

/** Polling a purchase's status until it leaves processing (and passes the caller's own check). */
class PollPurchaseStatusUseCaseTest {
    private val logged = mutableListOf<String>()

    /**
     * When extra is given, it must also return true for a status to end polling.
     */
    private fun poll(statuses: Flowable<PurchaseStatusResponse>, extra: ((PurchaseStep?) -> Boolean)? = null) =
        PollPurchaseStatusUseCase(fake<CartPurchaseApi> { _, _ -> statuses }, fake<Logger> { name, _ -> logged += name; null })
            .execute(PollPurchaseStatusUseCase.Parameters(7L, "u7", extra))

    /**
     * Every status carries TicketsState.NONE, so only the purchase step varies.
     */
    private fun steps(vararg s: PurchaseStep) = Flowable.fromArray(*s).map { PurchaseStatusResponse(it, TicketsState.NONE) }

    @Test
    fun endsOnFirstStepPastProcessing() {
        // AUTHORIZE and BOOK count as processing, so COMPLETE ends the poll and the later FAILED
        // is never reached.
        assertEquals(PurchaseInfo(7L, "u7", PurchaseStatusResponse(COMPLETE, TicketsState.NONE)),
            poll(steps(AUTHORIZE, BOOK, COMPLETE, FAILED)).blockingGet())
    }

    @Test
    fun extraCheckKeepsPollingUntilItPasses() {
        // CAPTURE is processing. ACTION_REQUIRED leaves processing but fails the extra check, so
        // polling goes on to FAILED.
        assertEquals(FAILED, poll(steps(CAPTURE, ACTION_REQUIRED, FAILED)) { it != ACTION_REQUIRED }.blockingGet().status.purchaseStep)
    }

    @Test
    fun pollErrorIsLoggedAndPassedOn() {
        poll(Flowable.error(TimeoutException())).test().await().assertError(TimeoutException::class.java)
        // The failure goes through the logger's error method exactly once.
        assertEquals(listOf("error"), logged)
    }
}
