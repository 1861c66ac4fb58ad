/*
 * Each touch stores a ticket id with an access time, and a later touch of the same id overwrites
 * that time. Storage runs on the trampoline scheduler, so each chain finishes before the next
 * assertion.
 */
package app.cache.local

import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.ZonedDateTime
import migration.LocalStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake

/** Offline tickets: touching records or moves a ticket's last access, removing drops only the given ids. */
class TicketsLocalDataSourceTest {
    @Test
    fun touchUpdatesAndRemoveKeepsOthers() {
        val store = TicketsLocalDataSource(LocalStorage.create("tickets-test", Schedulers.trampoline()), fake())
        val t1 = ZonedDateTime.parse("2026-01-01T10:00Z")
        val t2 = t1.plusDays(3)
        store.touchTicket("a", t1).andThen(store.touchTicket("b", t1)).andThen(store.touchTicket("a", t2)).blockingAwait()
        assertEquals(mapOf("a" to t2, "b" to t1), store.getTickets().blockingGet())
        // zz was never stored; removing it neither fails nor touches b.
        store.removeTickets(listOf("a", "zz")).blockingAwait()
        assertEquals(mapOf("b" to t1), store.getTickets().blockingGet())
    }
}
