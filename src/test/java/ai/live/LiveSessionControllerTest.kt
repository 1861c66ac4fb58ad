/*
 * Checks that starting audio on a live session puts in its own default uncaught-exception handler.
 * An ordinary crash still reaches the handler that was there before, while the AI exception does
 * not. Afterwards the earlier handler is back in place. The test saves the process-wide handler
 * and restores it in finally, so other tests keep theirs.
 */
package ai.live

import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.UnknownException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import testing.fake

/** The voice assistant's live session: an AI failure on a background thread is absorbed once, other crashes go on as before. */
class LiveSessionControllerTest {
    @Test
    fun backgroundAiFailureAbsorbedOnce() = runBlocking {
        val saved = Thread.getDefaultUncaughtExceptionHandler()
        val crashes = mutableListOf<Throwable>()
        val before = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        Thread.setDefaultUncaughtExceptionHandler(before)
        try {
            val logged = mutableListOf<String>()
            // The fake records the name of every call made on it, and exactly one call is expected
            // over the whole test.
            LiveSessionProviderImpl(fake { name, _ -> logged += name; null })
                .connect(LiveSessionConfig("m", "v", null, null, GenerativeBackend.googleAI())).startAudio(true, null, null)
            // This handler must differ from before, since the UnknownException below never reaches
            // crashes.
            val handler = Thread.getDefaultUncaughtExceptionHandler()!!
            val crash = IllegalStateException()
            handler.uncaughtException(Thread.currentThread(), crash)
            handler.uncaughtException(Thread.currentThread(), UnknownException("socket"))
            assertEquals(listOf<Throwable>(crash), crashes)
            assertEquals(1, logged.size)
            assertSame(before, Thread.getDefaultUncaughtExceptionHandler())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved)
        }
    }
}
