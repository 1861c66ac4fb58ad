/*
 * Holds events in a concurrent queue until a background executor flushes them to the network.
 * addEvent admits an event only when the client state is valid, the event is not expired, its
 * UTF-8 JSON is under the configured size limit and the queue is below the configured maximum.
 * Cached duplicates are reported as accepted but not queued. sendAllEvents sends, or, when the
 * queue plus the client's network queue exceed the maximum, only prunes expired events. Each
 * executor pass handles at most the count present when it was scheduled, so later events wait for
 * the next call.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;
import com.forter.mobile.fortersdk.interfaces.IForterEvent;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class EventsBuffer {
    /**
     * When null, getClient uses the shared client instance.
     */
    private ForterClient client;
    /**
     * Public and lock-free. addEvent adds to it and the executor tasks drain it; their iterators
     * are weakly consistent, so concurrent adds do not throw.
     */
    public final ConcurrentLinkedQueue events = new ConcurrentLinkedQueue();
    private final ExecutorService executor = CommonUtils.createExecutor();

    /**
     * Returns false for expired events, JSON that cannot be serialized and any exception; a
     * missing configuration counts as expired. The size is the UTF-8 byte count and must be
     * strictly below getMaxEventSize. Example: 1,024 bytes against a limit of 1,024 is rejected.
     */
    private boolean isEventSizeValid(IForterEvent event) {
        try {
            if (isEventExpired(event)) {
                return false;
            }
            ForterSDKConfiguration currentConfiguration = getClient().getCurrentConfiguration();
            String jsonString = CommonUtils.toJsonString(event.toJSON());
            if (jsonString == null) {
                return false;
            }
            long length = jsonString.getBytes(Charset.forName("UTF-8")).length;
            event.getEventType();
            Long.toString(length);
            ForterLogger.logResponse();
            return length < currentConfiguration.getMaxEventSize();
        } catch (Exception e) {
            e.getMessage();
            ForterLogger.logRequest();
            return false;
        }
    }

    public final boolean addEvent(IForterEvent event) {
        try {
            if (!getClient().hasValidState() || !isEventSizeValid(event)) {
                return false;
            }
            ForterSDKConfiguration currentConfiguration = getClient().getCurrentConfiguration();
            // This check runs before the duplicate test, so a full buffer rejects even an event
            // that would have been a cached duplicate.
            if (this.events.size() >= currentConfiguration.getBufferMaxEvents()) {
                return false;
            }
            // A duplicate returns true so the caller treats it as handled, although nothing is
            // queued.
            if (currentConfiguration.shouldCacheEvents() && (event instanceof IForterCacheableEvent) && EventCache.isCachedDuplicate((IForterCacheableEvent) event)) {
                return true;
            }
            event.getEventType();
            ForterLogger.logResponse();
            return this.events.add(event);
        } catch (Exception ignored) {
            ForterLogger.logError();
            return false;
        }
    }

    final ForterClient getClient() {
        ForterClient forterClient = this.client;
        return forterClient == null ? ForterClient.getInstance() : forterClient;
    }

    /**
     * A null event or a missing configuration counts as expired. Example: a timestamp of 10,000 ms
     * with a 5 s maximum age is expired once now passes 15,000 ms.
     */
    final boolean isEventExpired(IForterEvent event) {
        ForterSDKConfiguration currentConfiguration = getClient().getCurrentConfiguration();
        return event == null || currentConfiguration == null || event.getTimestamp() + (currentConfiguration.getEventMaxAgeSeconds() * 1000) < System.currentTimeMillis();
    }

    /**
     * Returns true when there is nothing to send or a send task was submitted. Returns false when
     * the state is invalid, the buffer is over capacity or submission fails. True means only that
     * a task was scheduled, not that any event reached the network.
     */
    public final boolean sendAllEvents() {
        if (!getClient().hasValidState()) {
            ForterLogger.logRequest();
            return false;
        } else if (this.events.size() == 0) {
            ForterLogger.logRequest();
            return true;
        } else {
            try {
                // Example: 40 buffered plus 15 in the network queue against a maximum of 50 gives
                // 5 > 0, so this call prunes instead of sending.
                if ((this.events.size() + getClient().getNetworkQueueSize()) - getClient().getCurrentConfiguration().getBufferMaxEvents() > 0) {
                    // Too many pending events: only drop expired ones
                    ForterLogger.logRequest();
                    final long currentTimeMillis = System.currentTimeMillis();
                    // The size and the iterator are captured now, and the task walks at most that
                    // many elements.
                    final int size = this.events.size();
                    final Iterator pruneIterator = this.events.iterator();
                    this.executor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            int i = 1;
                            // i starts at 1, so the loop visits at most size elements even if more
                            // are appended during the walk.
                            while (pruneIterator.hasNext() && i <= size) {
                                i++;
                                if (EventsBuffer.this.isEventExpired((IForterEvent) pruneIterator.next())) {
                                    pruneIterator.remove();
                                }
                            }
                            Long.toString(System.currentTimeMillis() - currentTimeMillis);
                            ForterLogger.logRequest();
                        }
                    });
                    Long.toString(System.currentTimeMillis() - currentTimeMillis);
                    ForterLogger.logRequest();
                    return false;
                }
                final long sendStartTime = System.currentTimeMillis();
                final int sendCount = this.events.size();
                final Iterator sendIterator = this.events.iterator();
                this.executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        int i = 1;
                        try {
                            while (sendIterator.hasNext() && i <= sendCount) {
                                i++;
                                IForterEvent event = (IForterEvent) sendIterator.next();
                                // Expired events fall through to removal without being sent.
                                if (!EventsBuffer.this.isEventExpired(event)) {
                                    // Without connectivity the event stays buffered
                                    if (!EventsBuffer.this.getClient().getCurrentConfiguration().isInternetAvailable()) {
                                        continue;
                                    }
                                    EventsBuffer.this.getClient().sendEventToNetwork(event);
                                }
                                // Reached for both sent and expired events; removing through the
                                // iterator is what drains the queue.
                                sendIterator.remove();
                            }
                            Long.toString(System.currentTimeMillis() - sendStartTime);
                            ForterLogger.logRequest();
                        } catch (Exception e) {
                            // An exception ends the walk, and the event whose send threw stays
                            // queued along with every event not yet reached, ready for the next
                            // call.
                            e.getMessage();
                            ForterLogger.logRequest();
                        }
                    }
                });
                Long.toString(System.currentTimeMillis() - sendStartTime);
                ForterLogger.logRequest();
                return true;
            } catch (RejectedExecutionException e) {
                // A refusal by the executor is reported to the client as an error, and the events
                // stay buffered.
                String message = String.format("EventsBuffer::internalSendAllEvents() Failed to execute submission, got ex: %s", e.getMessage());
                getClient().sendError(message);
                ForterLogger.logRequest();
                return false;
            } catch (Exception e) {
                e.getMessage();
                ForterLogger.logWarning();
                getClient().sendError("Failed to create a thread that will process all buffered events.");
                return false;
            }
        }
    }
}
