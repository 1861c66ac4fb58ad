package unnamed

import bytes.ByteSink
import bytes.ByteSource
import bytes.Utf8
import charsets.CharsetCodecs
import charsets.EncoderUtils
import java.nio.charset.Charset
import kotlin.math.min

fun ByteSource.readText(charset: Charset = Charsets.UTF_8, max: Int = Int.MAX_VALUE): String = when {
    // For UTF-8 with a limit, max counts bytes and is capped at what is already buffered. Only the
    // default max reads the whole source.
    charset == Charsets.UTF_8 -> if (max == Int.MAX_VALUE) Utf8.readUtf8(this) else Utf8.readUtf8Prefix(this, min(buffer().size(), max.toLong()))
    else -> CharsetCodecs.decode(charset.newDecoder(), this, max)
}

fun String.encodeToBytes(charset: Charset = Charsets.UTF_8): ByteArray = when {
    // Malformed input, such as a lone surrogate, throws instead of being replaced.
    charset == Charsets.UTF_8 -> encodeToByteArray(throwOnInvalidSequence = true)
    else -> EncoderUtils.encodeToByteArray(charset.newEncoder(), this, 0, length)
}

inline fun ByteSink.writeText(text: CharSequence,
                         start: Int = 0, end: Int = text.length,
                         charset: Charset = Charsets.UTF_8) = when {
    charset === Charsets.UTF_8 -> Utf8.writeUtf8(this, text.toString(), start, end)
    else -> CharsetCodecs.encodeTo(charset.newEncoder(), this, text, start, end)
}
