package app.rx

import io.reactivex.rxjava3.functions.Consumer

/********
 * Consumer of RX Events as No-op
 */
object NoOpConsumer {
    private val noOpConsumer = Consumer<Any> {}
    
    /**
     * The unchecked cast holds because the consumer ignores its argument.
     */
    fun <T : Any> getNoOpConsumer(): Consumer<T> = (noOpConsumer as Consumer<T>)
}
