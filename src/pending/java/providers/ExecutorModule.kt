package providers

import Pj.a_2
import java.util.concurrent.Executors
import uj.p_2

class ExecutorModule {
    /**
     * A single-thread executor runs queued tasks one at a time, in the order they were submitted.
     */
    fun createDispatcher(): p_2 =
        a_2.b(Executors.newSingleThreadExecutor())
}
