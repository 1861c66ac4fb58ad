package app.diskcache;

import Um.V_2;

import java.io.File;

public abstract class DiskCacheBuilderKt {
    public static final DiskCache.Builder withDirectory(DiskCache.Builder builder, File file) {
        // Wraps the File as a path for the cache's file system.
        return builder.setDirectory(V_2.a_2.d(V_2.b, file, false, 1, null));
    }
}
