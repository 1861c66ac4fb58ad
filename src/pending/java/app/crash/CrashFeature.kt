/*
 * Builds a CrashReporter from sdkCore and the app context and installs it when c runs. On onStop
 * it sets the default uncaught exception handler back to the one recorded during the latest
 * install. previousHandler is also read at construction, so stopping without an earlier c restores
 * the handler that was current then.
 */
package app.crash

import Nd.a_2
import Nd.d_2
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

internal class CrashFeature(private val sdkCore: d_2) : a_2 {
    private val started = AtomicBoolean(false)
    private var previousHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    override val name: String = "crash"

    override fun c(appContext: Context) {
        installCrashHandler(appContext)
        started.set(true)
    }

    override fun onStop() {
        restoreDefaultHandler()
        started.set(false)
    }

    // Remembers the handler that was active before ours so it can be put back on stop.
    private fun installCrashHandler(context: Context) {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        CrashReporter(sdkCore, context).install()
    }

    private fun restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }
}
