/*
 * Registers a no-argument Kotlin callback (Function0) through a single subscribe method.
 */
package app.viewmodel2;

public interface Subscriber {
    void subscribe(kotlin.jvm.functions.Function0 callback);
}
