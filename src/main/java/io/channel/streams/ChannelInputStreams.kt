/*
 * Adapts a ktor ByteReadChannel into a blocking java.io.InputStream. Both read methods take bytes
 * from the channel's readBuffer and, when it is empty, block the calling thread in runBlocking
 * until awaitContent returns; close cancels the channel.
 */
package io.channel.streams

import kotlinx.coroutines.Job
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.availableForRead
import io.ktor.utils.io.cancel
import java.io.InputStream
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Exposes this channel as a blocking [InputStream]; reads wait for more content
 * once the channel's read buffer is exhausted.
 */
@OptIn(InternalAPI::class)
public fun ByteReadChannel.asInputStream(context: Job? = null): InputStream = object : InputStream() {
    private fun fillBuffer() {
        runBlocking(context ?: EmptyCoroutineContext) {
            this@asInputStream.awaitContent()
        }
    }

    override fun close() {
        this@asInputStream.cancel()
    }

    override fun read(): Int {
        if (this@asInputStream.isClosedForRead) {
            return -1
        }

        if (this@asInputStream.readBuffer.exhausted()) {
            fillBuffer()
        }

        // awaitContent may return because the channel closed rather than because bytes arrived, so
        // the closed check is repeated before reading a byte.
        if (this@asInputStream.isClosedForRead) {
            return -1
        }

        // Masking with 0xff maps the signed byte into 0..255 as InputStream requires; byte -1
        // becomes 255, leaving -1 to mean end of stream.
        return this@asInputStream.readBuffer.readByte().toInt() and 0xff
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (this@asInputStream.isClosedForRead) {
            return -1
        }

        if (this@asInputStream.readBuffer.exhausted()) {
            fillBuffer()
        }

        // Caps the copy at both the requested length and what the channel reports as available;
        // with 10 bytes available and length 4, rc is 4.
        val rc = minOf(this@asInputStream.availableForRead, length)
        val count = this@asInputStream.readBuffer.readAtMostTo(buffer, offset, offset + rc)
        if (count >= 0) {
            return count
        }

        return if (this@asInputStream.isClosedForRead) -1 else {
            0
        }
    }
}
