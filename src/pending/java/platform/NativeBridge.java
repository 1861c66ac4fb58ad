package platform;

import coroutines.TaskScope;

/**
 * Contract for a host bridge. emitWithCallback takes a TaskScope along with the data.
 */
public interface NativeBridge {
    void emit(Object event);

    void emitWithCallback(Object data, TaskScope scope);

    String getName();

    void setListener(EnrollmentModel listener);
}
