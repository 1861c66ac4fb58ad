package analytics.events;

import coroutines.DispatcherProvider;
import coroutines.Jobs;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/**
 * Global SDK coroutine scope. close() cancels its job.
 */
public final class SdkCoroutineScope implements AutoCloseable {

    public static final SdkCoroutineScope INSTANCE = new SdkCoroutineScope();

    /**
     * The fields are volatile so that restart() publishes the new job and scope to other threads.
     */
    private static volatile Job job = Jobs.create(null, 1, null);
    private static volatile CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            job.plus(DispatcherProvider.dispatcher()).plus(new CoroutineName("CheckoutKit"))
    );

    /**
     * A public constant that no code here reads.
     */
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
        // Cancel the old job first so that coroutines launched on the previous scope stop before
        // the replacement is published.
        job.cancel((CancellationException) null);
        job = Jobs.create(null, 1, null);
        scope = CoroutineScopeKt.CoroutineScope(
                job.plus(DispatcherProvider.dispatcher()).plus(new CoroutineName("CheckoutKit"))
        );
    }

    @Override
    public void close() {
        // Cancels without building a new scope, so later launches on getScope() do not run until
        // restart() is called.
        job.cancel((CancellationException) null);
    }
}
