package app.diskcache;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

/**
 * A sink that never throws IOExceptions, even if the underlying sink does. Instead, exceptions are
 * carried into a handler that can take corrective action.
 */
public final class FaultHidingSink implements Sink {
    private final Sink delegate;
    private final Function1 onError;
    private boolean hasErrors;

    /**
     * onError is invoked at most once per failing call; after the first write error later writes
     * are dropped.
     */
    public FaultHidingSink(Sink delegate, Function1 onError) {
        this.delegate = delegate;
        this.onError = onError;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // After any failure, writes consume and discard the bytes so the caller's buffer still
        // drains without touching the broken delegate.
        if (hasErrors) {
            source.skip(byteCount);
            return;
        }
        try {
            // The delegate declares no checked exceptions, so this lets the catch below compile.
            if (false) {
                throw (IOException) null;
            }
            delegate.write(source, byteCount);
        } catch (IOException e) {
            // Setting the flag before the handler runs means a handler that writes again is
            // silently skipped.
            hasErrors = true;
            onError.invoke(e);
        }
    }

    @Override
    public void flush() {
        // Flush still reaches the delegate even after an earlier error; only writes are
        // suppressed.
        try {
            if (false) {
                throw (IOException) null;
            }
            delegate.flush();
        } catch (IOException e) {
            hasErrors = true;
            onError.invoke(e);
        }
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() {
        // Close is always forwarded so the delegate's resources are released even when earlier
        // writes failed.
        try {
            if (false) {
                throw (IOException) null;
            }
            delegate.close();
        } catch (IOException e) {
            hasErrors = true;
            onError.invoke(e);
        }
    }
}
