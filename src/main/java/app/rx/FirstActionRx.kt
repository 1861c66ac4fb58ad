package app.rx

import io.reactivex.rxjava3.core.Flowable

/********
 * Runs An Action On The First Item, Then Concatenates This Flowable From The Start
 * @receiver The Flowable Whose First Item Triggers The Action
 * @param onFirstAction The Action To Run On The First Item
 * @return The First Item Followed By A New Subscription To This Flowable
 */
fun <T: Any> Flowable<T>.doOnFirstAction(onFirstAction: (T) -> Unit): Flowable<T> =
    take(1L)
        .doOnNext { onFirstAction(it) }
        .concatWith(this)
