/*
 * Holds one process-wide coroutine scope for SDK background work, backed by a supervisor job on
 * the IO dispatcher so that one failing child does not cancel its siblings. The job and scope are
 * static volatile fields shared through the singleton. restart replaces both, while close only
 * cancels the current job.
 */
package analytics.events;


import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Global SDK coroutine scope. close() cancels its job.
 */
public final class SdkCoroutineScope implements AutoCloseable {

    public static final SdkCoroutineScope INSTANCE = new SdkCoroutineScope();

    /**
     * Volatile so that a swap made in restart is visible to other threads, but a scope fetched
     * earlier still points at the old, cancelled job.
     */
    private static volatile Job job = SupervisorKt.SupervisorJob(null);
    private static volatile CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            job.plus(Dispatchers.getIO()).plus(new CoroutineName("CheckoutKit"))
    );

    public static final int STABILITY = 8;

    private SdkCoroutineScope() {
    }

    public CoroutineScope getScope() {
        return scope;
    }

    /**
     * Cancels the current job and builds a fresh scope.
     */
    public void restart() {
        // Cancelling first stops coroutines on the previous scope. After close, getScope keeps
        // returning the cancelled scope until restart runs.
        job.cancel((CancellationException) null);
        job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(
                job.plus(Dispatchers.getIO()).plus(new CoroutineName("CheckoutKit"))
        );
    }

    @Override
    public void close() {
        job.cancel((CancellationException) null);
    }
}
