/*
 * Stores a deque of cascading properties under a single local-storage key, converting between the
 * stored list and a LinkedBlockingDeque on every read and write. getProperties and saveProperties
 * are routed through afterMigrationsSingle and afterMigrations, but clearProperties removes the
 * key without either.
 */
package app.lorrotix

import app.logging.Logger
import com.raldevio.android.core.logging.logError
import com.raldevio.android.core.persistence.localstorage.DataSource
import com.raldevio.android.tracking.trackers.amplitude.datasource.models.CascadingProperty
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import migration.LocalStorage
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Keeps the cascading properties in local storage. When reading them fails, the stored
 * value is removed and an empty deque is returned instead.
 */
class CascadingPropertiesDataSource(private val localStorage: LocalStorage, private val logger: Logger) :
    DataSource(emptyList(), logger, CASCADING_PROPERTIES_LOG_TAG), CascadingPropertiesStore {

    companion object {
        private const val CASCADING_PROPERTIES = "cascading_props"
        private const val CASCADING_PROPERTIES_LOG_TAG = "CascadingPropertiesDataSource"
    }

    override fun getProperties(): Single<BlockingDeque<CascadingProperty>> {
        // The read is given an empty-list default, and each successful result is copied into a
        // fresh deque by ListToDequeMapper.
        return localStorage.read(CASCADING_PROPERTIES, emptyList<CascadingProperty>())
            .map(ListToDequeMapper)
            .onErrorResumeNext { throwable ->
                logger.logError(CASCADING_PROPERTIES_LOG_TAG, throwable, "Error while loading cascading properties from local storage")
                // The removal must complete before the empty deque is emitted, so a value that
                // failed to load is not read again on the next call.
                localStorage.remove(CASCADING_PROPERTIES)
                    .toSingle { LinkedBlockingDeque<CascadingProperty>() }
            }.afterMigrationsSingle()
    }

    override fun saveProperties(properties: BlockingDeque<CascadingProperty>): Completable {
        // The deque is copied into a list in head-to-tail order, which is the order getProperties
        // restores when it maps the list back into a deque.
        return localStorage.write(CASCADING_PROPERTIES, properties.toList()).afterMigrations()
    }

    override fun clearProperties(): Completable {
        return localStorage.remove(CASCADING_PROPERTIES)
    }

    /**
     * Builds an unbounded LinkedBlockingDeque that keeps the list's element order, so an empty
     * list gives an empty deque.
     */
    private object ListToDequeMapper : Function<List<CascadingProperty>, BlockingDeque<CascadingProperty>> {
        override fun apply(t: List<CascadingProperty>): BlockingDeque<CascadingProperty> {
            return LinkedBlockingDeque(t)
        }
    }
}
