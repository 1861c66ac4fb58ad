/*
 * Provides static tracing hooks whose bodies are empty, so every call has no effect and count
 * always returns -1.
 */
package pool;

public abstract class Tracer {
    public static void begin(String str) {
    }

    public static int count(String str) {
        return -1;
    }

    public static void logExtended(String str, Object obj, Object obj2, Object obj3) {
    }

    public static void logCount(String str, int i) {
    }

    public static void log(String str, Object obj, Object obj2) {
    }

    public static void reset() {
    }
}
