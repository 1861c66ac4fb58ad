package com.raldevio.design

import databinding.DepartureHeaderViewBinding
import extensions.isVisible

/**
 * Listener for the operator logo request that toggles the operator name visibility.
 */
class OperatorLoadCallback(
  private val successBinding: DepartureHeaderViewBinding,
  private val errorBinding: DepartureHeaderViewBinding
) : u5.g_2.b_2 {
  /**
   * A successful logo load shows the operator name next to the logo.
   */
  override fun d(request: u5.g_2, result: u5.e_2) {
    successBinding.operatorNameTv.isVisible = true
  }

  /**
   * On failure the name label is hidden.
   */
  override fun a(request: u5.g_2, result: u5.q_2) {
    errorBinding.operatorNameTv.isVisible = false
  }

  // no-op
  override fun b(request: u5.g_2) {
  }

  override fun c(request: u5.g_2) {
  }
}
