package app.device;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The coroutine dispatchers the app runs work on, held in one place so tests can swap them.
 * Java, so Kotlin callers may read both {@code io} and {@code io()}.
 */
public class CoroutineDispatcherProvider {
    public CoroutineDispatcher getIo() { return Dispatchers.getIO(); }

    public CoroutineDispatcher getDefault() { return Dispatchers.getDefault(); }

    public CoroutineDispatcher getMain() { return Dispatchers.getMain(); }

    /** The dispatcher for background work (disk, network): IO. */
    public CoroutineDispatcher getDispatcher() { return getIo(); }

    public CoroutineDispatcher io() { return getIo(); }

    public CoroutineDispatcher ioDispatcher() { return getIo(); }

    public CoroutineDispatcher dispatcher() { return getDispatcher(); }

    public CoroutineDispatcher background() { return getDispatcher(); }

    public CoroutineDispatcher backgroundDispatcher() { return getDispatcher(); }
}
