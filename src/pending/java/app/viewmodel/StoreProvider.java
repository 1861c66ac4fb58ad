package app.viewmodel;

import androidx.lifecycle.Q_2;

public interface StoreProvider {

    /**
     * Returns the store object owned by this provider.
     */
    Q_2 getStore();
}
