/*
 * Two callbacks, each given a file plus either close metadata or a removal reason.
 */
package app.storage.batch;

import java.io.File;

public interface BatchStorageListener {
    void onBatchClosed(File file, BatchClosedMetadata batchClosedMetadata);

    void onFileUpdated(File file, BatchRemovalReason batchRemovalReason);
}
