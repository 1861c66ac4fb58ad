package migration;

import tasks.Completable;

/**
 * Reports progress as an int beside a Completable that carries the outcome.
 */
public interface Migration {
   int getProgress();

   Completable getResult();
}
