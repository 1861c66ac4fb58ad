/*
 * Holds four numeric limits; DEFAULT sets 512 KiB items, 500 items per batch, 4 MiB batches and an
 * 18-hour threshold, 18 × 3600 × 1000 = 64,800,000 ms.
 */
package app.storage

/**
 * Configuration for storage functionality
 */
data class FeatureStorageConfiguration(
    val maxItemSize: Long,
    val maxItemsPerBatch: Int,
    val maxBatchSize: Long,
    val oldBatchThreshold: Long,
) {
    companion object {
        /**
         * Default [FeatureStorageConfiguration] values
         */
        val DEFAULT = FeatureStorageConfiguration(
            maxItemSize = 512L * 1024,
            maxItemsPerBatch = 500,
            maxBatchSize = 4L * 1024 * 1024,
            oldBatchThreshold = 18L * 3600 * 1000,
        )
    }
}
