/*
 * Turns fragment lifecycle callbacks into view start and stop events. Attaching an activity stores
 * its sdkCore and registers this object on that activity's support fragment manager, including
 * nested fragments, and detaching unregisters it. In c, dialog fragments get their window tracked.
 * In k, accepted fragments start a view named by the predicate or by FragmentNames. In n, the
 * matching stop is scheduled 200 ms later on an executor built lazily from sdkCore. Start and stop
 * use the same resolveTarget key, and failures in either are logged rather than thrown.
 */
package app.rum.fragment

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.session2.RumFeature
import executors.DelayedTask
import rummonitor.BaseLogger
import com.datadog.android.api.InternalLogger
import sdkapi.SdkCoreApi
import sdkcore.SdkCore
import tracking.ComponentPredicate
import trackingutils.FragmentNames
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal open class FragmentLifecycleTracker(
    private val argumentsProvider: (Fragment) -> Map<String, Any?>,
    private val componentPredicate: ComponentPredicate,
    private val rumFeature: RumFeature,
    private val rumMonitor: BaseLogger
) : FragmentManager.FragmentLifecycleCallbacks(), ActivityLifecycleListener {

    protected lateinit var sdkCore: SdkCore

    /**
     * Created on first use from sdkCore, so registerCallbacks must have run before n.
     */
    private val lifecycleExecutor: ScheduledExecutorService by lazy {
        sdkCore.createScheduledExecutor("rum-fragmentx-lifecycle")
    }

    override fun onActivityAttach(activity: Activity, sdkCore: SdkCoreApi) {
        // Attached activities must be FragmentActivity instances; the cast throws for any other
        // Activity.
        registerCallbacks(activity as FragmentActivity, sdkCore)
    }

    override fun onActivityDetach(activity: Activity) {
        unregisterCallbacks(activity as FragmentActivity)
    }

    override fun c(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.c(fm, f, savedInstanceState)
        val context = f.context
        // Skipped when the fragment has no context or no activity has been attached yet, because
        // startTracking needs both.
        if (f is DialogFragment && context != null && ::sdkCore.isInitialized) {
            val window = f.dialog?.window
            rumFeature.trackingStrategy.windowTracker.startTracking(window, context, sdkCore)
        }
    }

    override fun k(fm: FragmentManager, f: Fragment) {
        super.k(fm, f)
        val predicate = componentPredicate
        val logger = internalLogger
        if (predicate.accept(f)) {
            try {
                val target = resolveTarget(f)
                val key = componentPredicate.getViewName(f)
                // A null or blank name from the predicate falls back to FragmentNames.
                val name = if (key.isNullOrBlank()) FragmentNames.resolveViewName(f) else key
                rumMonitor.startView(target, name, argumentsProvider(f))
            } catch (e: Exception) {
                logger.log(
                    InternalLogger.Level.ERROR,
                    listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                    { "Failed to track fragment view" },
                    e
                )
            }
        }
    }

    override fun n(fm: FragmentManager, f: Fragment) {
        super.n(fm, f)
        DelayedTask.schedule(
            lifecycleExecutor,
            "Delayed view stop",
            200L,
            TimeUnit.MILLISECONDS,
            sdkCore.internalLogger
        ) {
            // The componentPredicate check runs when the task fires, not when it is scheduled.
            reportDelayedStop(f)
        }
    }

    private fun reportDelayedStop(f: Fragment) {
        val predicate = componentPredicate
        val logger = internalLogger
        if (predicate.accept(f)) {
            try {
                rumMonitor.stopView(resolveTarget(f))
            } catch (e: Exception) {
                logger.log(
                    InternalLogger.Level.ERROR,
                    listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                    { "Failed to track fragment view" },
                    e
                )
            }
        }
    }

    private val internalLogger: InternalLogger
        get() = if (::sdkCore.isInitialized) sdkCore.internalLogger else InternalLogger.Companion.fallback()

    companion object

    open fun registerCallbacks(activity: FragmentActivity, sdkCore: SdkCoreApi) {
        this.sdkCore = sdkCore as SdkCore
        with(activity.supportFragmentManager) {
            // true also delivers callbacks for child fragments nested inside this manager's
            // fragments.
            registerFragmentLifecycleCallbacks(this@FragmentLifecycleTracker, true)
        }
    }

    /**
     * Subclasses may return another key; start and stop both call this, so it must give the same
     * object for a given fragment.
     */
    open fun resolveTarget(fragment: Fragment): Any {
        return fragment
    }

    open fun unregisterCallbacks(activity: FragmentActivity) {
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
    }
}
