/*
 * Three aliases of one unchecked generic cast: T is inferred at the call site, and a wrong type
 * throws ClassCastException only where the result is used as that type.
 */
package inject;

import dagger.hilt.internal.UnsafeCasts;

/** Casts a Hilt base class to the screen it injects (Hilt's UnsafeCasts under the names the bases use). */
public final class ActivityUnwrapper {
    private ActivityUnwrapper() {
    }

    public static <T> T unsafeCast(Object instance) {
        return UnsafeCasts.unsafeCast(instance);
    }

    public static <T> T cast(Object instance) {
        return UnsafeCasts.unsafeCast(instance);
    }

    public static <T> T unwrap(Object instance) {
        return UnsafeCasts.unsafeCast(instance);
    }
}
