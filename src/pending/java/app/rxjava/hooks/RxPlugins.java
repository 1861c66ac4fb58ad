/*
 * Global RxJava 2 hook registry. Each onXAssembly method passes a newly assembled source through
 * its hook when one is set and otherwise returns the source unchanged. reportError routes errors
 * to a handler or to the thread's uncaught-exception handler.
 */
package app.rxjava.hooks;

import ij.b_2;
import io.reactivex.Observable;
import ij.g_2;
import ij.i_2;

import io.reactivex.internal.util.ExceptionHelper;

import kj.c_2;
import io.reactivex.functions.Function;

public abstract class RxPlugins {
    /**
     * When this is null, reportError goes straight to printStackTrace and the uncaught-exception
     * handler.
     */
    static volatile c_2 errorHandler;

    /**
     * A null hook means pass-through. The fields are volatile, so a hook set on one thread is
     * visible to assembly on other threads.
     */
    static volatile Function completableHook;
    static volatile Function flowableHook;
    static volatile Function maybeHook;
    static volatile Function singleHook;
    static volatile Function observableHook;

    /**
     * Any Throwable the hook throws, checked or not, is handed to ExceptionHelper.a and the result
     * is rethrown.
     */
    static Object applyHook(Function hook, Object value) {
        try {
            return hook.apply(value);
        } catch (Throwable error) {
            throw ExceptionHelper.a(error);
        }
    }

    public static b_2 onCompletableAssembly(b_2 source) {
        // The volatile field is read once, so the null check and the call use the same hook even
        // if another thread changes it in between.
        Function completableOnAssemblyHandler = completableHook;
        return completableOnAssemblyHandler != null ? (b_2) applyHook(completableOnAssemblyHandler, source) : source;
    }

    public static io.reactivex.Flowable onFlowableAssembly(io.reactivex.Flowable source) {
        Function onFlowableAssemblyHandler = flowableHook;
        return onFlowableAssemblyHandler != null ? (io.reactivex.Flowable) applyHook(onFlowableAssemblyHandler, source) : source;
    }

    public static ij.d_2 onMaybeAssembly(ij.d_2 source) {
        Function onMaybeAssemblyHandler = maybeHook;
        return onMaybeAssemblyHandler != null ? (ij.d_2) applyHook(onMaybeAssemblyHandler, source) : source;
    }

    public static Observable onObservableAssembly(Observable source) {
        Function observableOnAssemblyHandler = observableHook;
        return observableOnAssemblyHandler != null ? (Observable) applyHook(observableOnAssemblyHandler, source) : source;
    }

    public static i_2 onSingleAssembly(i_2 source) {
        Function singleOnAssemblyHandler = singleHook;
        return singleOnAssemblyHandler != null ? (i_2) applyHook(singleOnAssemblyHandler, source) : source;
    }

    public static void reportError(Throwable error) {
        c_2 errorHandler2 = errorHandler;
        // A null error is replaced by a NullPointerException, so neither the handler nor the
        // fallback ever receives null.
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        if (errorHandler2 != null) {
            try {
                errorHandler2.accept(error);
                return;
            } catch (Throwable handlerError) {
                handlerError.printStackTrace();
                uncaughtError(handlerError);
            }
        }
        error.printStackTrace();
        uncaughtError(error);
    }

    static void uncaughtError(Throwable error) {
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Returns the observer unchanged; no subscribe-time hook is consulted.
     */
    public static g_2 onObservableSubscribe(Observable observable, g_2 observer) {
        return observer;
    }

    public static org.reactivestreams.Subscriber onFlowableSubscribe(io.reactivex.Flowable flowable, org.reactivestreams.Subscriber subscriber) {
        return subscriber;
    }
}
