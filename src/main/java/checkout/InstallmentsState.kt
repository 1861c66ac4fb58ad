/*
 * Holds what the installments UI shows: Idle before any lookup, InstallmentsData for the card
 * lookup, and ApmInstallmentsData for the Apm lookup, which also carries an optional banner.
 */
package checkout

import app.cardform2.ApmInstallmentsStatus
import app.cardform2.InstallmentsStatus
import ui.components.BannerStatus

sealed class InstallmentsState {
    object Idle : InstallmentsState()
    data class InstallmentsData(
        val installmentsStatus: InstallmentsStatus? = null,
        val isLoading: Boolean = false
    ) : InstallmentsState()
    data class ApmInstallmentsData(
        val apmInstallmentsStatus: ApmInstallmentsStatus? = null,
        val bannerStatus: BannerStatus? = null,
        val isLoading: Boolean = false
    ) : InstallmentsState()
}
