/*
 * A per-name key-value store held in process memory. write puts a value and then publishes it,
 * get, read and storageKeys look values up, and observe narrows the published writes down to one
 * key. Every operation is a lazy Rx source that does nothing until it is subscribed. The companion
 * also opens SharedPreferences files, which works only after initialize has stored a context.
 */
package migration

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * A named key-value book of the app's cached objects. Every handle of one name shares the same
 * values for the life of the process; each read and write runs on the handle's scheduler, and
 * observe emits each later write of its key.
 */
@Suppress("UNCHECKED_CAST")
class LocalStorage private constructor(private val book: Book, private val scheduler: Scheduler) {

    private class Book {
        val values = ConcurrentHashMap<String, Any>()
        /**
         * Serialized so that concurrent writes on different threads reach onNext one at a time, as
         * Rx requires of subjects.
         */
        val writes = PublishSubject.create<Pair<String, Any>>().toSerialized()
    }

    fun write(key: String, value: Any): Completable = Completable.fromAction {
        // The value is stored before it is emitted, so a subscriber that reacts to the emission
        // already reads the new value; ConcurrentHashMap rejects null, and the non-null Any
        // parameter keeps null out.
        book.values[key] = value
        book.writes.onNext(key to value)
    }.subscribeOn(scheduler)

    /** Fails with NoSuchElementException when nothing is stored under the key. */
    fun <T> get(key: String): Single<T & Any> =
        Single.fromCallable { (book.values[key] ?: throw NoSuchElementException(key)) as (T & Any) }.subscribeOn(scheduler)

    /**
     * A missing key yields defaultValue. The cast is unchecked, so a wrong T shows up only where
     * the value is used.
     */
    fun <T> read(key: String, defaultValue: T): Single<T & Any> =
        Single.fromCallable { (book.values[key] ?: defaultValue) as (T & Any) }.subscribeOn(scheduler)

    /**
     * Removing does not emit, so observe subscribers are not told of removals.
     */
    fun remove(key: String): Completable = Completable.fromAction { book.values.remove(key) }.subscribeOn(scheduler)

    fun storageKeys(): Single<List<String>> = Single.fromCallable { book.values.keys.toList() }.subscribeOn(scheduler)

    /**
     * There is no subscribeOn here, so emissions are delivered on a thread that performs a write,
     * not on this handle's scheduler.
     */
    fun <T> observe(key: String, strategy: BackpressureStrategy): Flowable<T & Any> =
        book.writes.filter { it.first == key }.map { it.second as (T & Any) }.toFlowable(strategy)

    companion object {
        private val books = ConcurrentHashMap<String, Book>()
        private var appContext: Context? = null

        /** Called once from the Application before any storage is opened. */
        @JvmStatic
        fun initialize(context: Context, application: Context) {
            appContext = application.applicationContext ?: context
        }

        // getOrPut on a ConcurrentHashMap uses putIfAbsent, so two threads that create one name at
        // once still share one Book.
        @JvmStatic
        @JvmOverloads
        fun create(name: String, scheduler: Scheduler = Schedulers.io()): LocalStorage =
            LocalStorage(books.getOrPut(name) { Book() }, scheduler)

        /** The platform preferences file of the given name. */
        @JvmStatic
        fun open(name: String): SharedPreferences =
            checkNotNull(appContext) { "LocalStorage.initialize was not called" }.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
