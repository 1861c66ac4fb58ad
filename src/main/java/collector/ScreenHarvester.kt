/*
 * Reports the screen size as a "WIDTHxHEIGHT" string and the orientation as "portrait" or
 * "landscape", under the key "screen". The size comes from a reflective call to
 * Display.getRealSize. If that throws, it comes from window metrics on API 30 and later, or from a
 * direct getRealSize call on older versions.
 */
package collector

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.WindowInsets
import android.view.WindowManager

class ScreenHarvester : Harvester {
    private fun buildMetrics(context: Context): Map<String, Any?> {
        val metrics = mutableMapOf<String, Any>()
        metrics["resolution"] = resolution(context)
        metrics["orientation"] = orientation()
        return metrics
    }

    /**
     * Reads the system-wide configuration rather than the passed context, and any value other than
     * portrait, including undefined, counts as landscape.
     */
    private fun orientation(): String =
        if (Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            "portrait"
        } else "landscape"

    @Suppress("TooGenericExceptionCaught")
    private fun resolution(context: Context): String {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        try {
            val size = Point()
            // Fills size in place with the full display size in pixels; any exception here, such
            // as the method being absent, falls through to the version-specific paths below.
            Display::class.java.getMethod("getRealSize", Point::class.java)
                .invoke(wm.defaultDisplay, size)
            return "${size.x}x${size.y}"
        } catch (e: Exception) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = wm.currentWindowMetrics
                val windowInsets = metrics.windowInsets.getInsets(WindowInsets.Type.statusBars())
                val w = metrics.bounds.width() - windowInsets.left - windowInsets.right
                val h = metrics.bounds.height() + windowInsets.top + windowInsets.bottom
                "${w}x$h"
            } else {
                val size = Point()
                wm.defaultDisplay.getRealSize(size)
                "${size.x}x${size.y}"
            }
        }
    }

    override fun harvest(context: Context): HarvestResponse {
        val data = buildMetrics(context)
        return HarvestResponse(data, getDefinition())
    }

    override fun getDefinition(): HarvestDefinition = HarvestDefinition("screen")
}
