/*
 * Extension helper that turns a java.io.File into an okio Path and sets it as the builder's
 * directory.
 */
package app.diskcache;

import okio.Path;

import java.io.File;

public abstract class DiskCacheBuilderKt {
    public static final DiskCache.Builder withDirectory(DiskCache.Builder builder, File file) {
        return builder.setDirectory(Path.Companion.get$default(Path.Companion, file, false, 1, null));
    }
}
