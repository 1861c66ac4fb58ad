/*
 * These are the three states an opt-in can be in: checked, unchecked or flagged as an error.
 */
package app.selection

sealed class CheckState {
    object Checked : CheckState()
    object Error : CheckState()
    object Unchecked : CheckState()
}
