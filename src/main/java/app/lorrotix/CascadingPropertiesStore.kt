/*
 * Reads emit the whole queue once as a deque. Saves and clears signal only completion or an error,
 * so callers chain them as Completables.
 */
package app.lorrotix

import com.raldevio.android.tracking.trackers.amplitude.datasource.models.CascadingProperty
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.BlockingDeque

/**
 * Storage of the cascading properties queue: the trackables whose properties are carried on to
 * the events sent after them.
 */
interface CascadingPropertiesStore {
    fun getProperties(): Single<BlockingDeque<CascadingProperty>>

    fun saveProperties(properties: BlockingDeque<CascadingProperty>): Completable

    fun clearProperties(): Completable
}
