/*
 * Fetches the Google Play advertising ID in the background and appends it to a shared fingerprint
 * payload as an "advertising_id" entry. start stores the context and payload, builds retryCount
 * task objects and launches a thread that passes them all to a single-thread executor through
 * invokeAny. Each task looks the ID up only while lookups are enabled and no ID is stored, then
 * sleeps 250 ms. A task that got nothing while lookups are still enabled throws, so invokeAny
 * tries the next one. A not-available or illegal-state error switches lookups off, so that task
 * returns null instead and the run ends.
 */
package device;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import device.fingerprint.FingerprintPayload;
import device.fingerprint.KeyValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdvertisingIdHelper {

    /**
     * Set from the invokeAny result and read by shouldRetry, where a non-empty value stops further
     * lookups.
     */
    private static String advertisingId;

    private static final AdvertisingIdHelper instance = new AdvertisingIdHelper();

    /**
     * Read by createTasks when start runs, so it caps the lookup attempts for that start; with 0
     * the task collection is empty and invokeAny throws IllegalArgumentException.
     */
    public static int retryCount = 10;

    private FingerprintPayload store;

    Context context;

    private Collection tasks;

    /**
     * A single worker runs the tasks one after another, so each task sees the adIdEnabled value
     * left by the task before it.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Cleared by a task when Play services are not available or in an illegal state, and never set
     * back to true here, so later tasks skip the lookup.
     */
    boolean adIdEnabled = true;

    private AdvertisingIdHelper() {
        
    }

    /**
     * Builds retryCount identical tasks; with 10, invokeAny makes up to ten lookups, each followed
     * by a 250 ms pause.
     */
    private Collection createTasks() {
        ArrayList retVal = new ArrayList();

        for (int li = 0; li < retryCount; li++) {
            retVal.add(new AdvertisingIdTask());
        }

        return retVal;
    }

    public static AdvertisingIdHelper getInstance() {
        return instance;
    }

    private void run() {
        fetchAdvertisingId();
    }

    public AdvertisingIdClient.Info getAdvertisingIdInfo(Context con) throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException {
        return AdvertisingIdClient.getAdvertisingIdInfo(con);
    }

    /**
     * Blocks until one task returns or all of them throw; by then store.getFingerprint() must be
     * non-null, because its entries are read here.
     */
    void fetchAdvertisingId()
    {
        try {
            // invokeAny returns the result of a task that finishes without throwing. That result
            // may be null once lookups are disabled.
            advertisingId = (String) executor.invokeAny(tasks);
            if(store.getFingerprint().getEntries().isEmpty()) {
                store.getFingerprint().setEntries(new ArrayList());
            }
            // A null result means no lookup succeeded because lookups were disabled, so no entry
            // is added.
            if(advertisingId != null) {
                store.getFingerprint().entries.add(new KeyValuePair("advertising_id", advertisingId));
            }
        } catch (InterruptedException localInterruptedException)
        {

        } catch (ExecutionException localExecutionException)
        {
            // Reached when every task threw, for example when all retryCount lookups ended in
            // IOException while lookups stayed enabled.
            String.format(Locale.US, "Couldn't get advertising_id after %d retries", retryCount);
        }
    }

    /**
     * True only while lookups are enabled and the stored ID is null or empty.
     */
    boolean shouldRetry()
    {
        return (adIdEnabled) && (TextUtils.isEmpty(advertisingId));
    }

    /**
     * Fixed pause after each attempt, including a successful one; an interrupt ends it early and
     * is otherwise ignored.
     */
    void sleepBeforeRetry()
    {
        try
        {
            Thread.sleep(250L);
        }
        catch (InterruptedException ignoredException) {
            ignoredException.getMessage();
        }
    }

    /**
     * Sets context, store and tasks before the thread starts, and Thread.start makes these writes
     * visible to the new thread; each call starts another thread sharing the one executor.
     */
    public void start(Context paramContext, FingerprintPayload paramFingerprintPayload)
    {
        synchronized (this) {
            context = paramContext;
            store = paramFingerprintPayload;
            tasks = createTasks();
            new Thread(() -> run()).start();
        }
    }

    private class AdvertisingIdTask  implements Callable
    {
        @Override
        public String call() {
            String retVal = null;
            // When lookups are off or an ID is already held, this task returns null, and invokeAny
            // takes that as a successful result.
            if(shouldRetry()) {
                try {
                    retVal = getAdvertisingIdInfo(context).getId();
                } catch (GooglePlayServicesRepairableException localGooglePlayServicesRepairableException) {
                    localGooglePlayServicesRepairableException.getMessage();
                } catch (IOException localIOException) {
                    localIOException.getMessage();
                } catch (GooglePlayServicesNotAvailableException localGooglePlayServicesNotAvailableException) {
                    // Disables lookups for this and every later task, so the check below lets this
                    // task return null rather than throw.
                    adIdEnabled = false;
                    localGooglePlayServicesNotAvailableException.getMessage();
                } catch (IllegalStateException localIllegalStateException) {
                    adIdEnabled = false;
                }
                sleepBeforeRetry();
                // A repairable or IO error leaves adIdEnabled true and retVal null, so this throw
                // makes invokeAny treat the task as failed and move on.
                if (retVal == null && adIdEnabled) {
                    throw new RuntimeException("advertising_id lookup failed");
                }
            }
            return retVal;
        }
    }
}
