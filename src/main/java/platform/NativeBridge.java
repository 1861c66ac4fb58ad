package platform;

import kotlinx.coroutines.CoroutineScope;

/**
 * Contract for a host bridge. emitWithCallback takes a CoroutineScope along with the data.
 */
public interface NativeBridge {
    void emit(Object event);

    void emitWithCallback(Object data, CoroutineScope scope);

    String getName();

    void setListener(EnrollmentModel listener);
}
