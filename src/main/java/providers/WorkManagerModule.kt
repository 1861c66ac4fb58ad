/*
 * Returns the process-wide WorkManager that WorkManager.getInstance provides for the given
 * context.
 */
package providers

import android.content.Context
import androidx.work.WorkManager

/** Provides WorkManager, which the start-up migrations schedule their work on. */
class WorkManagerModule {
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)
}
