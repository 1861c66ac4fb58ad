/*
 * Disposable effect that sets the activity window to resize for the soft keyboard. It returns a
 * restorer that sets pan mode when the effect is disposed.
 */
package app.checkout3

import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class SoftInputAdjustEffect(
    private val context: android.content.Context
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A context that is not an Activity gives a null window, so neither mode is ever set.
        val activity = context as? android.app.Activity
        val window: android.view.Window? = activity?.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return WindowSoftInputRestorer(window)
    }
}
