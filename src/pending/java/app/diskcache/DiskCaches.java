package app.diskcache;

import kotlin.Lazy;
import kotlin.LazyKt;

import okio.Path;
import okio.FileSystem;

public abstract class DiskCaches {
    /**
     * Created lazily so the directory and volume size are only resolved on first use.
     */
    private static final Lazy cacheLazy = LazyKt.lazy(() -> createCache());

    private static final DiskCache getCache() {
        return (DiskCache) cacheLazy.getValue();
    }

    private static final DiskCache createCache() {
        // The directory name is resolved against the base from FileSystem.SYSTEM_TEMPORARY_DIRECTORY; changing it orphans any
        // existing cache contents.
        Path path = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache");
        return new DiskCache.Builder().setDirectory(path).build();
    }

    public static final DiskCache getDiskCache() {
        return getCache();
    }
}
