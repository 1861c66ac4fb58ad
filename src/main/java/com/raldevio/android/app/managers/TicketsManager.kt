/*
 * Keeps a directory cache of downloaded PDF tickets and prunes it. convert serves a ticket's PDF
 * from the cache or downloads it into the cache, and records each access time in
 * ticketsDataSource. On construction the directory is created on the io scheduler, then a cleanup
 * deletes every cached file whose id was neither accessed in the last seven days nor belongs to a
 * purchase with a future departure, and removes its access record too.
 */
package com.raldevio.android.app.managers

import android.content.Context
import app.cache.local.TicketsStore
import app.logging.Logger
import app.search.PurchaseManager
import app.time.DateTimeService
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Ticket
import download.FileResolver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import pdf.storage.PdfStorage
import java.io.File

class TicketsManager(
    context: Context,
    private val fileDownloadManager: FileResolver,
    private val userPurchasesRepository: PurchaseManager,
    private val logger: Logger,
    private val dateTimeService: DateTimeService,
    private val ticketsDataSource: TicketsStore,
) : PdfStorage(context), PdfTicketConverter {
    private val disposables = CompositeDisposable()

    init {
        disposables.add(
            createDirectoryCompletable().subscribeOn(Schedulers.io())
                .subscribe { removeOutdatedTicketsTask() },
        )
    }

    private fun removeOutdatedTicketsTask() {
        removeOutdatedTickets()
    }

    private fun removeOutdatedTickets() {
        // If the ticket is older than 7 days, compared to the current date, remove it.
        val disposable =
            Single.zip(
                getValidTicketIdsInCache(),
                getFuturePdfTicketIds(),
                TicketsCombiner,
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    val validTicketIdsInCache = it.first
                    val futurePdfTickets = it.second

                    // A null listing, such as for a missing directory, ends the cleanup without an
                    // error.
                    val cacheFiles = targetDirectory.listFiles() ?: return@subscribe
                    // Remove the .pdf extension
                    for (cacheFile in cacheFiles) {
                        val id = cacheFile.nameWithoutExtension

                        // Remove the ticket if it's not in the data tracker and not a valid upcoming ticket
                        val ticketId = arrayListOf<String>()
                        // A file survives if either set holds its id. Example: 42.pdf, last opened
                        // ten days ago for a trip that has already departed, is in neither set, so
                        // it is deleted and its record is removed.
                        if ((!validTicketIdsInCache.contains(cacheFile.nameWithoutExtension)) && (
                                !futurePdfTickets.contains(
                                    id,
                                )
                            )
                        ) {
                            cacheFile.delete()
                            ticketId.add(cacheFile.nameWithoutExtension)
                        }
                        // Called once per file, with an empty list when the file is kept.
                        ticketsDataSource.removeTickets(ticketId).subscribe()
                    }
                }, {
                    // Errors from either source end the cleanup here. This includes an empty trips
                    // or segments list failing in getFuturePdfTicketIds.
                    logError(logger, "TicketsFileManager", it, "Remove outdated tickets task failed!")
                })

        disposables.add(disposable)
    }

    /**
     * Only the first trip of each purchase is checked, by the departure of its last segment.
     * trips[0] and last() throw on empty lists, which fails the Single.
     */
    private fun getFuturePdfTicketIds(): Single<List<String>> {
        // Asses which tickets are still worth keeping
        return userPurchasesRepository.getPurchaseHistory().map { purchaseList ->
            purchaseList.filter { purchase ->
                purchase.trips[0].trip.listOfAllSegments.last().departureDate.isAfter(dateTimeService.now())
            }.flatMap {
                it.tickets
            }.filterIsInstance(Ticket.PdfTicket::class.java).map { it.id.toString() }
        }
    }

    private fun getValidTicketIdsInCache(): Single<Set<String>> {
        // Retrieve the tickets we have access to from our data tracker, and keep only the ones in which it's been less than 7 days.
        return ticketsDataSource.getTickets().map { ticketsAccessDateMap ->
            val minus7Days = dateTimeService.now().minusDays(TICKET_CACHE_LIFETIME_IN_DAYS)
            // Keeps entries accessed strictly after now minus seven days, so an access exactly at
            // the cutoff is dropped. Example: with now at noon on day 10, an access at noon on day
            // 3 is excluded.
            ticketsAccessDateMap.filter { ticketMap ->
                ticketMap.value.isAfter(minus7Days)
            }.keys
        }
    }

    private fun fetchPdfTicket(
        ticket: Ticket.PdfTicket,
        emitter: SingleEmitter<File>,
    ) {
        val cachedPdf = getPdfFile(ticket.id.toString())
        // If it already exists then serve from cache.
        if (cachedPdf.exists()) {
            // Touching refreshes the access time, which keeps the file past the seven-day cutoff.
            ticketsDataSource.touchTicket(ticket.id.toString(), dateTimeService.now()).subscribe()
            emitter.onSuccess(cachedPdf)
        } else {
            try {
                // Blocks while the download is written to the cache path, on whatever thread
                // subscribed, since convert sets no scheduler.
                fileDownloadManager.resolveFile(ticket.pdfUrl, cachedPdf)
                // A subscriber that has already disposed gets nothing, and the access time is not
                // updated.
                if (!emitter.isDisposed) {
                    ticketsDataSource.touchTicket(ticket.id.toString(), dateTimeService.now()).subscribe()
                    emitter.onSuccess(cachedPdf)
                }
            } catch (e: ApiException) {
                // Only ApiException is reported here; other exceptions escape to Single.create,
                // which also signals them as errors.
                emitter.onError(e)
            }
        }
    }

    override fun convert(ticket: Ticket.PdfTicket): Single<File> =
        Single.create {
            this.fetchPdfTicket(ticket, it)
        }

    override val subdirectoryName: String get() {
        return "tickets"
    }

    /**
     * Pairs the zip results in argument order, cache ids first, so the cleanup reads them as first
     * and second.
     */
    internal object TicketsCombiner : BiFunction<Set<String>, List<String>, Pair<Set<String>, List<String>>> {
        override fun apply(
            t1: Set<String>,
            t2: List<String>,
        ): Pair<Set<String>, List<String>> {
            return combine(t1, t2)
        }

        fun combine(
            validTicketIdsInCache: Set<String>,
            futurePdfTickets: List<String>,
        ): Pair<Set<String>, List<String>> {
            return validTicketIdsInCache to futurePdfTickets
        }
    }

    companion object {
        private const val TICKET_CACHE_LIFETIME_IN_DAYS: Long = 7
    }
}
