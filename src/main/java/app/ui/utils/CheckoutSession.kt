/*
 * Records an analytics step the first time a view completes a layout pass. The listener removes
 * itself before recording. The MetricsCollector is looked up lazily, so the injector is queried
 * only when layout fires. CheckoutSession.trackEvent just forwards to attachStepOnLayout.
 */
package app.ui.utils

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import app.di5.DependencyModule
import app.metrics.AnalyticsEvent
import app.metrics.MetricsCollector

internal fun Lazy<MetricsCollector?>.resolveStep() = this.value

internal fun View.attachStepOnLayout(context: Context, step: AnalyticsEvent, autoSend: Boolean = false) {
    val metricsCollector = lazy { DependencyModule.getInjector(context).get<MetricsCollector>() }
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Unregistering first makes this a one-shot listener, so later layout passes do not
            // record the step again.
            this@attachStepOnLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            metricsCollector.resolveStep()?.recordStep(step)
        }
    })
}

/** Records a payment screen step once the given view is first laid out (attachStepOnLayout). */
internal object CheckoutSession {
    fun trackEvent(view: View, context: Context, step: AnalyticsEvent) = view.attachStepOnLayout(context, step)
}
