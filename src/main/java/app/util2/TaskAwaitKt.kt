/*
 * Suspends until a Play services Task finishes, resuming with its result, its failure exception,
 * or a CancellationException when cancelled.
 */
package app.util2

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun <T> Task<T>.await(): T =
    suspendCoroutine { cont ->
        addOnSuccessListener { cont.resume(it) }
        addOnFailureListener { cont.resumeWithException(it) }
        addOnCanceledListener { cont.resumeWithException(CancellationException("Task was cancelled")) }
    }
