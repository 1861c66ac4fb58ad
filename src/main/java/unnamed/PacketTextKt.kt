/*
 * Converts text to and from kotlinx-io byte streams. UTF-8 takes a direct path through the
 * kotlinx-io string helpers, and other charsets fall back to the charset's encoder or decoder
 * through Ktor's charset extensions.
 */
@file:OptIn(InternalIoApi::class)

package unnamed

import io.ktor.utils.io.charsets.decode
import io.ktor.utils.io.charsets.encode
import io.ktor.utils.io.charsets.encodeToByteArray
import kotlinx.io.InternalIoApi
import kotlinx.io.Sink as ByteSink
import kotlinx.io.Source as ByteSource
import kotlinx.io.readString
import kotlinx.io.writeString
import java.nio.charset.Charset
import kotlin.math.min

fun ByteSource.readText(charset: Charset = Charsets.UTF_8, max: Int = Int.MAX_VALUE): String = when {
    // With a limit, this reads at most the bytes already buffered, with no further request. For
    // example, max 10 with 4 bytes buffered reads 4 bytes.
    charset == Charsets.UTF_8 -> if (max == Int.MAX_VALUE) readString() else readString(min(buffer.size, max.toLong()))
    else -> charset.newDecoder().decode(this, max)
}

fun String.encodeToBytes(charset: Charset = Charsets.UTF_8): ByteArray = when {
    // throwOnInvalidSequence makes malformed input, such as an unpaired surrogate, throw instead
    // of being replaced.
    charset == Charsets.UTF_8 -> encodeToByteArray(throwOnInvalidSequence = true)
    else -> charset.newEncoder().encodeToByteArray(this, 0, length)
}

inline fun ByteSink.writeText(text: CharSequence,
                         start: Int = 0, end: Int = text.length,
                         charset: Charset = Charsets.UTF_8) = when {
    // This compares by identity, whereas readText and encodeToBytes use equals.
    charset === Charsets.UTF_8 -> writeString(text.toString(), start, end)
    else -> transferFrom(charset.newEncoder().encode(text, start, end))
}
