/*
 * Dispose result that sets the window's soft-input mode to pan, whatever mode was in place before;
 * a null window does nothing.
 */
package app.checkout3

import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class WindowSoftInputRestorer(private val window: android.view.Window?) : DisposableEffectResult {
    override fun dispose() {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
}
