/*
 * Maps ticket ids to zoned last-access times. touchTicket records an access for one id;
 * removeTickets drops several ids at once.
 */
package app.cache.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.ZonedDateTime

/** The downloaded tickets' last access dates, by ticket id (TicketsLocalDataSource keeps them). */
interface TicketsStore {
    fun getTickets(): Single<Map<String, ZonedDateTime>>

    fun touchTicket(id: String, lastAccessDate: ZonedDateTime): Completable

    fun removeTickets(ids: List<String>): Completable
}
