/*
 * Implements BatchUploadHandler with methods that ignore their arguments: upload requests and
 * removals do nothing, the callback is never invoked, and getBatchState returns null.
 */
package app.upload

import batch.BatchRemovalReason
import context.DatadogContext

internal class NoOpBatchHandler : BatchUploadHandler {
    override fun onUploadRequested(
        datadogContext: DatadogContext,
        forced: Boolean,
        callback: Function1<*, *>,
    ) {
        // no-op
    }

    override fun onBatchRemoved(batchId: AppStateManager, removalReason: BatchRemovalReason, forced: Boolean) {
        // no-op
    }

    override fun getBatchState(): LoyaltyLevelUpDialogFragment? {
        // no-op
        return null
    }
}
