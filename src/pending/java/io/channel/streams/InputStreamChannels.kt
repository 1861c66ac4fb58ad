/*
 * Wraps this InputStream, passed through e_2.a, in a SourceByteReadChannel constructed with the
 * given coroutine context.
 */
package io.channel.streams

import Kl.c0_2
import em.e_2
import io.ktor.utils.io.ByteReadChannel
import java.io.InputStream
import kotlin.coroutines.CoroutineContext

public fun InputStream.toByteReadChannel(
    context: CoroutineContext = c0_2.b(),
    pool: dj.c_2 = dj.a_2.a()
): ByteReadChannel =
    SourceByteReadChannel(e_2.a(this), context)
