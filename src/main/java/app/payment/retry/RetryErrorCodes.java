/*
 * Singleton that holds a fixed read-only set of two integer error codes, 17 and 1003, and shares
 * it with every caller through INSTANCE.
 */
package app.payment.retry;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class RetryErrorCodes {

    @NotNull
    public static final RetryErrorCodes INSTANCE = new RetryErrorCodes();

    @NotNull
    private static final Set<Integer> errorCodes = SetsKt.setOf(new Integer[]{17, 1003});

    private RetryErrorCodes() {
    }

    @NotNull
    public final Set<Integer> getErrorCodes() {
        return errorCodes;
    }
}
