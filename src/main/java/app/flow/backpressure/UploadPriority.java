package app.flow.backpressure;

/**
 * Priority-based upload configuration.
 */
public enum UploadPriority {
    LOW(1),
    MEDIUM(10),
    HIGH(100);

    /**
     * Fixed per constant: LOW allows 1, MEDIUM 10 and HIGH 100 batches.
     */
    private final int maxBatchesPerUploadJob;

    UploadPriority(int max) {
        this.maxBatchesPerUploadJob = max;
    }

    /**
     * How many batches can be uploaded in one job with this priority.
     */
    public int getMaxBatchesPerUpload() {
        return maxBatchesPerUploadJob;
    }
}
