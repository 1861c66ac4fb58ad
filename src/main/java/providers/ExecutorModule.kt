/*
 * Builds an RxJava Scheduler over a new single-thread executor, so its tasks run one at a time.
 */
package providers

import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors
import io.reactivex.rxjava3.core.Scheduler

class ExecutorModule {
    fun createDispatcher(): Scheduler =
        Schedulers.from(Executors.newSingleThreadExecutor())
}
