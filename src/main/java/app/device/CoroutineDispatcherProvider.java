/*
 * Hands out the standard kotlinx Dispatchers on each call; the class is open, so a subclass can
 * override any getter, for example to return a test dispatcher.
 */
package app.device;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The coroutine dispatchers the app runs work on, held in one place so tests can swap them.
 */
public class CoroutineDispatcherProvider {
    public CoroutineDispatcher getIo() { return Dispatchers.getIO(); }

    public CoroutineDispatcher getDefault() { return Dispatchers.getDefault(); }

    public CoroutineDispatcher getMain() { return Dispatchers.getMain(); }
}
