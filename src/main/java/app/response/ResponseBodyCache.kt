/*
 * The first cachedBody caller wins a compare-and-set on content and gets a live channel from a
 * writer that copies each origin chunk both to that channel and into a buffer. At end of stream
 * the buffer completes a shared deferred. Every later caller gets its own channel, fed from those
 * saved bytes once they are ready. If origin fails, the same deferred fails, so later readers see
 * that error.
 */
package app.response

import io.ktor.client.plugins.internal.SaveBodyAbandonedReadException
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterJob
import io.ktor.utils.io.availableForRead
import io.ktor.utils.io.core.BytePacketBuilder
import io.ktor.utils.io.core.build
import io.ktor.utils.io.core.writePacket
import io.ktor.utils.io.isCompleted
import io.ktor.utils.io.readPacket
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writePacket
import io.ktor.utils.io.writer
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.io.readByteArray

// Lets a body be read more than once: the first reader streams from the origin while the bytes are saved.
class ResponseBodyCache(private val origin: ByteReadChannel) {
    /**
     * Null until the first call, then the one SavedResponse shared by all later calls; it is
     * written only through contentUpdater.
     */
    @Volatile
    private var content: Any? = null

    fun cachedBody(): ByteReadChannel {
        // A failed origin rethrows its cause before anything is cached.
        origin.closedCause?.let { throw it }

        var localContent: Any? = content

        if (localContent == null) {
            val newResponse = SavedResponse()
            localContent = newResponse

            // If two callers race, only one writer starts; the loser drops its own SavedResponse
            // and reads the winner's from content.
            if (contentUpdater.compareAndSet(this, null, newResponse)) {
                return newResponse.startWriting()
            }

            localContent = content
        }

        return GlobalScope.writer {
            // Waits for the full body, so this reader starts only after origin is fully read.
            val body = (localContent!! as SavedResponse).awaitSaved()
            channel.writeFully(body)
        }.channel
    }

    private inner class SavedResponse(
        val savedResponse: CompletableDeferred<ByteArray> = CompletableDeferred()
    ) {
        lateinit var writerJob: WriterJob
        /**
         * Lets awaitSaved wait until startWriting has launched the writer, since a later caller
         * can arrive first.
         */
        private val writerJobReady = CompletableDeferred<WriterJob>()

        suspend fun awaitSaved(): ByteArray {
            val job = writerJobReady.await()
            if (!job.isCompleted) {
                // A live reader still streaming is abandoned; the writer's closed-channel check
                // and catch keep that from stopping the save.
                job.channel.cancel(SaveBodyAbandonedReadException())
            }

            return savedResponse.await()
        }

        fun launchWriter(): WriterJob {
            return GlobalScope.writer(Dispatchers.Unconfined) {
                val buffer = BytePacketBuilder()

                try {
                    while (true) {
                        if (origin.isClosedForRead) {
                            origin.closedCause?.let { throw it }
                            savedResponse.complete(buffer.build().readByteArray())
                            break
                        }

                        // Reads whatever is buffered as one chunk, for example a 4-byte packet
                        // when 4 bytes are available.
                        if (origin.availableForRead == 0) {
                            origin.awaitContent()
                        }

                        val count = origin.availableForRead
                        val chunk = origin.readPacket(count)

                        try {
                            if (!channel.isClosedForWrite) {
                                // peek leaves the chunk whole so it can still be appended to the
                                // buffer below.
                                channel.writePacket(chunk.peek())
                                channel.flush()
                            }
                        } catch (ignored: Exception) {
                            // the live reader may be gone; the body is still saved
                        }

                        buffer.writePacket(chunk)
                    }
                } catch (cause: Throwable) {
                    buffer.close()
                    savedResponse.completeExceptionally(cause)
                    throw cause
                }
            }
        }

        fun startWriting(): ByteReadChannel {
            writerJob = launchWriter()
            // writerJob must be assigned before this completes, because awaitSaved reads the job
            // from here.
            writerJobReady.complete(writerJob)
            return writerJob.channel
        }
    }

    companion object {
        /**
         * Needs content to stay a volatile field named exactly "content".
         */
        private val contentUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ResponseBodyCache::class.java,
            Any::class.java,
            "content"
        )
    }
}
