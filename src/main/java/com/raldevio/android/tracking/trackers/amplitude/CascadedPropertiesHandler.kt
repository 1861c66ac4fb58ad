/*
 * Holds an ordered deque of named property maps, which mergeProperties folds into a caller's map;
 * each push saves the whole deque through the data source. Until loadQueue has completed, the
 * queue is null, so push and mergeProperties do nothing and hasQueued returns false.
 */
package com.raldevio.android.tracking.trackers.amplitude

import app.lorrotix.CascadingPropertiesDataSource
import com.raldevio.android.tracking.trackers.amplitude.datasource.models.CascadingProperty
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import io.reactivex.rxjava3.core.Completable

class CascadedPropertiesHandler(
    private val cascadingPropertiesDataSource: CascadingPropertiesDataSource
) {
    private var queue: BlockingDeque<CascadingProperty>? = null

    fun push(trackableName: String, trackableProperties: Map<String, Any?>) {
        // Does nothing until the queue has been loaded
        queue?.let { q ->
            val index = q.indexOfFirst { it.key == trackableName }

            // Drop the earlier entry with this name and everything pushed after it
            if (index != -1) {
                // With keys A, B, C queued, pushing B finds index 1 and removes two entries from
                // the end. Adding the new B then leaves A followed by the new B.
                repeat(q.size - index) {
                    q.removeLast()
                }
            }

            q.addLast(CascadingProperty(trackableName, trackableProperties))
            cascadingPropertiesDataSource.saveProperties(q).subscribe()
        }
    }

    fun hasQueued(): Boolean = queue?.isNotEmpty() == true

    fun clear() {
        cascadingPropertiesDataSource.clearProperties().subscribe()
        queue?.clear()
    }

    /**
     * Entries merge oldest first, so a key present in several maps keeps the newest value.
     */
    fun mergeProperties(properties: MutableMap<String, Any?>) {
        queue?.map { (_, trackableProperties) ->
            properties += trackableProperties
        }
    }

    fun loadQueue(): Completable =
        if (queue == null) {
            cascadingPropertiesDataSource.getProperties()
                .onErrorReturn { LinkedBlockingDeque() }
                .flatMapCompletable {
                    queue = it

                    Completable.complete()
                }
        } else {
            Completable.complete()
        }
}
