package migration;

import io.reactivex.rxjava3.core.Completable;

/**
 * One storage migration: the version it brings the store to, and the Completable that runs it.
 */
public interface Migration {
   int getVersion();

   Completable migrate();
}
