/*
 * Effect result that holds a LiveData together with the observer registered on it, and on dispose
 * passes that exact observer to the LiveData's p method.
 */
package livedata;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class LiveDataDisposable<T> implements DisposableEffectResult {
    final LiveData<T> liveData;
    final Observer<T> observer;

    public LiveDataDisposable(LiveData<T> liveData, Observer<T> observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public void dispose() {
        this.liveData.p(this.observer);
    }
}
