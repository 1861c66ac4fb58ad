/*
 * Defines a key-addressed disk cache where each entry has a data path and a metadata path; an
 * Editor writes an entry, commit turns it into a Snapshot, and a Snapshot can reopen an Editor.
 * Builder requires a directory and computes a byte size before handing size, directory, file
 * system and dispatcher to RealDiskCache.
 */
package app.diskcache;

import okio.Path;
import okio.FileSystem;

import Y3.m_2;
import Y3.n_2;

import Zj.h_2;
import Zj.i_2;

public interface DiskCache {
    Editor openEditor(String key);
    Snapshot openSnapshot(String key);
    FileSystem getFileSystem();

    interface Snapshot extends AutoCloseable {
        Editor openEditor();
        Path getData();
        Path getMetadata();
    }

    interface Editor {
        void abort();
        Snapshot commit();
        Path getData();
        Path getMetadata();
    }

    final class Builder {
        private FileSystem fileSystem = n_2.a();

        /**
         * Defaults used by build: factor 0.02, with 10MB and 250MB passed alongside it to the size
         * call.
         */
        private double maxSizePercent = 0.02;
        private long minSizeBytes = 10 * 1024 * 1024; // 10MB.
        private long maxSizeBytes = 250L * 1024 * 1024; // 250MB.
        private long sizeBytes;

        private Path directory;

        private h_2 dispatcher = i_2.a;

        public final Builder setDirectory(Path directory1) {
            directory = directory1;
            return this;
        }

        public final DiskCache build() {
            Path directory2 = directory;
            if (directory2 == null) {
                throw new IllegalStateException("directory == null");
            }

            long size;
            if (maxSizePercent > 0) {
                try {
                    // Any exception from either call falls back to minSizeBytes. The product is
                    // cast to long first: a result of 1,000,000,000 gives 0.02 × 1,000,000,000 =
                    // 20,000,000.
                    long fileSystem1 = m_2.a(fileSystem, directory2);
                    size = ok.m_2.o((long) (maxSizePercent * fileSystem1), minSizeBytes, maxSizeBytes);
                } catch (Exception e) {
                    size = minSizeBytes;
                }
            } else {
                size = sizeBytes;
            }

            FileSystem fileSystem1 = fileSystem;
            return new RealDiskCache(size, directory2, fileSystem1, dispatcher);
        }
    }
}
