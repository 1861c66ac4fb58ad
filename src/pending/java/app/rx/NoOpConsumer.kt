package app.rx

import app.functional.f_2

/********
 * Consumer of RX Events as No-op
 */
object NoOpConsumer {
    private val noOpConsumer = f_2<Any> {}
    
    /**
     * The unchecked cast holds because the consumer ignores its argument.
     */
    fun <T> getNoOpConsumer(): f_2<T> = (noOpConsumer as f_2<T>)
}
