package app.diskcache;

import okio.Path;

import java.io.File;

public abstract class DiskCacheBuilderKt {
    public static final DiskCache.Builder withDirectory(DiskCache.Builder builder, File file) {
        // Wraps the File as a path for the cache's file system.
        return builder.setDirectory(Path.a_2.d(Path.b, file, false, 1, null));
    }
}
