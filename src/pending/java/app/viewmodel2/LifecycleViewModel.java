/*
 * Extends ViewModelHost with a lifecycle tag and a start method that takes a LifecycleOwner, a
 * scope and a Function1 callback.
 */
package app.viewmodel2;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleViewModel extends ViewModelHost {
    String getLifecycleTag();
    void start(LifecycleOwner lifecycleOwner, CoroutineScope scope, kotlin.jvm.functions.Function1 callback);
}
