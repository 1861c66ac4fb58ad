package migration;

import io.reactivex.rxjava3.core.Completable;

/**
 * Reports progress as an int beside a Completable that carries the outcome.
 */
public interface Migration {
   int getProgress();

   Completable getResult();
}
