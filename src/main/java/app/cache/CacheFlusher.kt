package app.cache

import okhttp3.Cache
import java.io.IOException

/**********
 * Flushes The Given Cache
 */
class CacheFlusher
constructor(private val cache: Cache) {

    /********
     * Flush The Cache
     */
    @Throws(IOException::class)
    fun flush() {
        // Any IOException from the cache propagates to the caller unchanged.
        cache.flush()
    }
}
