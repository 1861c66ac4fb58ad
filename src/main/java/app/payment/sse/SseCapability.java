/*
 * Singleton marker for an SSE capability of a Ktor HTTP client engine. Its configuration type is
 * Unit, so the capability carries no settings.
 */
package app.payment.sse;

import io.ktor.client.engine.HttpClientEngineCapability;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SseCapability implements HttpClientEngineCapability<Unit> {

    @NotNull
    public static final SseCapability INSTANCE = new SseCapability();

    private SseCapability() {
    }

    /**
     * Any SseCapability counts as equal to any other, so all instances behave like the single
     * INSTANCE.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SseCapability)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, because every instance is equal.
        return -177755299;
    }

    @NotNull
    public String toString() {
        return "SSECapability";
    }
}
