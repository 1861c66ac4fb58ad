/*
 * Coil image-request listener that shows the operator name when the logo fails to load and hides
 * it when the logo loads. Start and cancel leave the views unchanged.
 */
package com.raldevio.design

import databinding.DepartureHeaderViewBinding
import androidx.core.view.isVisible

/**
 * Listener for the operator logo request that toggles the operator name visibility.
 */
class OperatorLoadCallback(
  private val successBinding: DepartureHeaderViewBinding,
  private val errorBinding: DepartureHeaderViewBinding
) : coil.request.ImageRequest.Listener {
  /**
   * On error, the operator name stays readable as text because no logo will appear.
   */
  override fun onError(request: coil.request.ImageRequest, result: coil.request.ErrorResult) {
    successBinding.operatorNameTv.isVisible = true
  }

  /**
   * Once the logo has loaded it identifies the operator, so the name text is hidden.
   */
  override fun onSuccess(request: coil.request.ImageRequest, result: coil.request.SuccessResult) {
    errorBinding.operatorNameTv.isVisible = false
  }

  // no-op
  override fun onStart(request: coil.request.ImageRequest) {
  }

  override fun onCancel(request: coil.request.ImageRequest) {
  }
}
