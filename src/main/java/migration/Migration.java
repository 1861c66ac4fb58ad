package migration;

import io.reactivex.rxjava3.core.Completable;

/**
 * A storage migration: the version it brings the storage to, and the Completable that runs it.
 */
public interface Migration {
   int getVersion();

   Completable migrate();
}
