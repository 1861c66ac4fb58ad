package com.raldevio.android.domain.mappers

/**
 * When we return results to the user, there's a TTL.  It shouldn't be less than 30 seconds.
 */
internal class ShortTTLException(ttl: Long) : Throwable("TTL for results was less than 30 seconds: $ttl")
