// Stand-in for Coil's coil-network-cache-control module (not served here): a cached image is used while its
// Cache-Control max-age lasts and no no-cache asks otherwise; a response marked no-store is not written to disk.
package coil3.network.cachecontrol

import coil3.network.CacheStrategy
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import coil3.request.Options

class CacheControlCacheStrategy(private val now: () -> Long = System::currentTimeMillis) : CacheStrategy {

    override suspend fun read(
        cacheResponse: NetworkResponse,
        networkRequest: NetworkRequest,
        options: Options,
    ): CacheStrategy.ReadResult {
        val directives = directives(cacheResponse)
        val maxAge = directives["max-age"]?.toLongOrNull()
        // Freshness comes from max-age alone, so a response without it is never fresh here; Coil's
        // strategy can also use an Expires header.
        val fresh = maxAge != null && "no-cache" !in directives &&
            now() - cacheResponse.responseMillis < maxAge * 1000
        return if (fresh) CacheStrategy.ReadResult(cacheResponse) else CacheStrategy.ReadResult(networkRequest)
    }

    override suspend fun write(
        cacheResponse: NetworkResponse?,
        networkRequest: NetworkRequest,
        networkResponse: NetworkResponse,
        options: Options,
    ): CacheStrategy.WriteResult =
        if ("no-store" in directives(networkResponse)) CacheStrategy.WriteResult.DISABLED
        else CacheStrategy.WriteResult(networkResponse)

    private fun directives(response: NetworkResponse): Map<String, String> =
        response.headers.getAll("Cache-Control").flatMap { it.split(',') }
            .map { it.trim().lowercase().split('=', limit = 2) }
            .associate { it[0] to it.getOrElse(1) { "" }.trim('"') }
}
