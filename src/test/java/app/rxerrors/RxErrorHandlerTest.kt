/*
 * Installs the handler as RxJava's global error hook and feeds four errors through
 * RxJavaPlugins.onError. It then checks where each one ends up: the logger's error call, a
 * swapped-in uncaught-exception handler, or nowhere.
 */
package app.rxerrors

import app.logging.Logger
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake

/** Late Rx errors: network and interruption errors are dropped, programming errors reach the thread's crash handler, others are logged. */
class RxErrorHandlerTest {
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun undeliverableErrorsByKind() {
        val logged = mutableListOf<Any?>(); val crashed = mutableListOf<Throwable>()
        // Collects every Throwable passed to the logger's error call, including those inside a
        // vararg array.
        RxErrorHandler.install { fake<Logger> { name, a -> if (name == "error") logged.addAll(a.flatMap { if (it is Array<*>) it.toList() else listOf(it) }.filterIsInstance<Throwable>()); null } }
        val thread = Thread.currentThread(); val before = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashed.add(e) }
        val bug = IllegalStateException("bug"); val odd = RuntimeException("odd")
        // The thread's own handler is put back in finally, even if onError throws, so later tests
        // keep it.
        try {
            listOf(IOException("offline"), InterruptedException(), bug, odd).forEach { RxJavaPlugins.onError(it) }
        } finally { thread.uncaughtExceptionHandler = before }
        // Only the IllegalStateException reaches the crash handler, and the IOException and
        // InterruptedException reach neither list.
        assertEquals(listOf(bug), crashed)
        assertEquals(listOf<Any?>(odd), logged)
    }
}
