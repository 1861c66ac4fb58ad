/*
 * Initializes the shared InfoHolder on the IO dispatcher, waits the given number of milliseconds,
 * then returns the holder's info as a JSON string.
 */
package app.fingerprint

import android.content.Context
import deviceinfo.InfoHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun fetchInfoAfterDelay(context: Context, delayMs: Long): String =
    withContext(Dispatchers.IO) {
        InfoHolder.getInstance().init(context)
        delay(delayMs)
        return@withContext InfoHolder.getInstance().infoAsJsonString
    }
