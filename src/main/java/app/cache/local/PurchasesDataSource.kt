/*
 * Purchases are keyed by a Long id. findPurchase returns a Maybe, which may complete empty, while
 * observePurchase streams one purchase. replacePurchases takes the full list; addPurchases adds a
 * batch.
 */
package app.cache.local

import com.raldevio.android.domain.models.Purchase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

/** The purchases kept on the device: watched, looked up, added or replaced. */
interface PurchasesDataSource {
    fun observePurchase(id: Long): Flowable<Purchase>

    fun observePurchases(): Flowable<List<Purchase>>

    fun clear(): Completable

    fun findPurchase(id: Long): Maybe<Purchase>

    fun addPurchases(purchasesToAdd: List<Purchase>): Completable

    fun addPurchase(purchase: Purchase): Completable

    fun replacePurchases(purchases: List<Purchase>): Completable
}
