package app.viewmodel2;

import Kl.N_2;

import androidx.lifecycle.LifecycleOwner;

/**
 * getLifecycleTag names the model; start binds it to an owner, scope and callback.
 */
public interface LifecycleViewModel extends ViewModelHost {
    String getLifecycleTag();
    void start(LifecycleOwner lifecycleOwner, N_2 scope, ik.l_2 callback);
}
