/*
 * A Cash App Pay button in the light style that fades to 30% opacity while disabled and is fully
 * opaque when enabled.
 */
package app.cash.paykit.core.ui

import android.content.Context
import android.util.AttributeSet
import app.cash.paykit.core.ui.CashAppPayButton
import app.sdk.ButtonStyles

class CashAppPayLightButton(context: Context, attrs: AttributeSet) : CashAppPayButton(context, attrs, ButtonStyles.light) {
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    alpha = if (enabled) 1.0f else 0.3f
  }
}
