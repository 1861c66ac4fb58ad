/*
 * Keeps the purchases as one list under a single storage key, with lookup, observation,
 * insert-or-replace, bulk replacement and clearing. Every read goes through loadPurchases, which
 * falls back to an empty list when the stored list cannot be read and routes through
 * afterMigrationsSingle. DataSource is given one NaiveMigration numbered 8. The add methods load
 * the whole list, update a mutable copy in memory and write the entire list back.
 */
package app.cache.local

import app.logging.Logger
import com.raldevio.android.core.persistence.localstorage.DataSource
import com.raldevio.android.domain.models.Purchase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import migration.LocalStorage
import migration.NaiveMigration

class PurchasesLocalDataSource(
        private val localStorage: LocalStorage,
        logger: Logger
) : DataSource(listOf(NaiveMigration(localStorage, logger, "PurchasesLocalDataSource", 8)), logger,
        loggerTag = "PurchasesLocalDataSource"), PurchasesDataSource {

    // Stored purchases that fail to load are removed and replaced by an empty list
    private fun loadPurchases() = localStorage.read<List<Purchase>>("purchases", emptyList())
                    .onErrorResumeNext {
                        // remove returns a Completable. toSingle then emits the empty list once
                        // removal completes, so the read error itself does not reach subscribers.
                        localStorage.remove("purchases").toSingle { emptyList<Purchase>() }
                    }.afterMigrationsSingle()

    /**
     * Emits the matching purchase from the initial load and from each later list change. Lists
     * that lack the id are filtered out, so nothing is emitted while it is absent. The filter also
     * keeps first from throwing. An unrelated change re-emits the same purchase.
     */
    override fun observePurchase(id: Long): Flowable<Purchase> {
        return Flowable.concat(
                loadPurchases().toFlowable(),
                localStorage.observe("purchases", BackpressureStrategy.LATEST)
                )
                .filter { it.any { it.id == id } }
                .map { it.first { it.id == id } }
    }

    override fun observePurchases(): Flowable<List<Purchase>> {
        return Flowable.concat(loadPurchases().toFlowable(),
                localStorage.observe("purchases", BackpressureStrategy.LATEST))
    }

    /**
     * Writes an empty list rather than removing the key.
     */
    override fun clear() = localStorage.write("purchases", emptyList<Purchase>())

    /**
     * Checks only the one-time load, not later changes. It completes empty when no purchase has
     * the id.
     */
    override fun findPurchase(id: Long): Maybe<Purchase> {
        return loadPurchases().flatMapMaybe {
            val purchase = it.firstOrNull { it.id == id }
            purchase?.let { Maybe.just(it) } ?: Maybe.empty()
        }
    }

    /**
     * Works as an upsert by id. A purchase whose id already exists overwrites it in place, keeping
     * the list order, and new ids are appended. If purchasesToAdd repeats an id, the last one
     * wins. Example: existing [1, 2] plus [2', 3] writes [1, 2', 3].
     */
    override fun addPurchases(purchasesToAdd: List<Purchase>): Completable {
        return loadPurchases().map { existing ->
            val list = existing.toMutableList()
            purchasesToAdd.forEach { purchase ->
                val index = list.indexOfFirst { it.id == purchase.id}
                if(index == -1) {
                    list.add(purchase)
                } else {
                    list[index] = purchase
                }
            }
            list
        }.flatMapCompletable { localStorage.write("purchases", it) }
    }

    /**
     * The single-item form of addPurchases, with the same replace-or-append rule.
     */
    override fun addPurchase(purchase: Purchase): Completable {
        return loadPurchases().map { existing ->
            val list = existing.toMutableList()
            val index = list.indexOfFirst { it.id == purchase.id}
            if(index == -1) {
                list.add(purchase)
            } else {
                list[index] = purchase
            }
            list
        }.flatMapCompletable { localStorage.write("purchases", it) }
    }

    /**
     * Overwrites the stored list without loading it first, so the read-error fallback in
     * loadPurchases does not apply here.
     */
    override fun replacePurchases(purchases: List<Purchase>)
            = localStorage.write("purchases", purchases).afterMigrations()
}
