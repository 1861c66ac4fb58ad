package app.diskcache;

import kotlin.Lazy;
import kotlin.LazyKt;

import Um.V_2;
import Um.l_2;

public abstract class DiskCaches {
    /**
     * Created lazily so the directory and volume size are only resolved on first use.
     */
    private static final Lazy cacheLazy = LazyKt.lazy(() -> createCache());

    private static final DiskCache getCache() {
        return (DiskCache) cacheLazy.getValue();
    }

    private static final DiskCache createCache() {
        // The directory name is resolved against the base from l_2.c; changing it orphans any
        // existing cache contents.
        V_2 path = l_2.c.m("coil3_disk_cache");
        return new DiskCache.Builder().setDirectory(path).build();
    }

    public static final DiskCache getDiskCache() {
        return getCache();
    }
}
