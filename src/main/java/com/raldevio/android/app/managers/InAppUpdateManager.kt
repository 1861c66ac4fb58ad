/*
 * Drives a flexible in-app update through Play Core, but only when the running version code is
 * below the remote minimum recommended one. launchWithLauncher builds the AppUpdateManager from
 * the activity and queries update info. For a version newer than both the current one and the last
 * rejected one, it starts the flexible flow and listens to install state. launchFlow re-queries
 * later to resume an update that is already downloaded. When a download finishes, the callback
 * from setResultListener runs if the toggle is enabled; otherwise completeUpdate runs directly.
 * unregister stores the offered version as rejected, and appUpdateManager, pendingVersionCode and
 * installCallback are shared across these calls.
 */
package com.raldevio.android.app.managers

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.logging.Logger
import app.prefs2.PreferencesStore
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.raldevio.android.core.firely.RemoteConfigs

class InAppUpdateManager(
    private val appUpdateManagerFactory: (Activity) -> AppUpdateManager,
    private val remoteConfigs: RemoteConfigs,
    private val appPreferences: PreferencesStore,
    private val appStateManager: LifecycleAwareToggle,
    private val logger: Logger
) : ActivityResultManager {

    /**
     * Set by launchWithLauncher, or lazily by launchFlow. register, startFlexibleUpdate and the
     * listener helpers use it without an initialization check, so one of the launch methods must
     * run first.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Version offered by the last started flexible flow, which unregister persists as rejected. It
     * stays null until a flow starts, so an earlier unregister records nothing.
     */
    private var pendingVersionCode: Int? = null
    /**
     * UI hook set through setResultListener. release clears it, so after any terminal state the
     * caller must bind it again.
     */
    private var installCallback: (() -> Unit)? = null

    /**
     * Example: current 120 and remote minimum 118 gives true, so no update check happens.
     */
    private fun isCurrentVersionSufficient(currentVersionCode: Int): Boolean =
        currentVersionCode >= remoteConfigs.getMinRecommendedVersionCode()

    private val installStateHandler = { state: InstallState -> processInstallState(state) }

    /**
     * Kept in one field so the same listener instance is passed to both registerListener and
     * unregisterListener.
     */
    private val installStateUpdatedListener = InstallStateUpdatedListener { installStateHandler(it) }

    /**
     * Only DOWNLOADED, FAILED and CANCELED stop listening. DOWNLOADING and every other status just
     * log and keep the listener registered.
     */
    private fun processInstallState(state: InstallState) {
        when {
            state.installStatus() == InstallStatus.DOWNLOADING ->
                logger.info(
                    TAG,
                    "updateListener - Status is DOWNLOADING %,d of %,d",
                    state.bytesDownloaded(),
                    state.totalBytesToDownload()
                )
            state.installStatus() == InstallStatus.DOWNLOADED -> {
                logger.debug(TAG, "updateListener - Status is DOWNLOADED")
                // Runs before unregisterInstallListener, which clears installCallback through
                // release, so the callback is still bound when it is needed here.
                notifyInstallReady()
                unregisterInstallListener()
            }
            state.installStatus() == InstallStatus.FAILED -> {
                logger.debug(TAG, "updateListener - Status is FAILED")
                unregisterInstallListener()
            }
            state.installStatus() == InstallStatus.CANCELED -> unregisterInstallListener()
            else -> logger.info(TAG, "updateListener - Status is %d", state.installStatus())
        }
    }

    private fun notifyInstallReady() {
        // When the toggle is enabled, the UI decides when to install; otherwise register completes
        // the update right away.
        if (appStateManager.isEnabled()) {
            logger.debug(TAG, "App is in foreground - notifying UI to install")
            // The elvis branch runs only when no callback is bound, because invoking a
            // Unit-returning lambda yields non-null Unit.
            installCallback?.invoke() ?: logger.debug(TAG, "No callback is bound")
        } else {
            register()
        }
        // The callback is dropped after a single notification.
        release()
    }

    override fun release() {
        installCallback = null
    }

    /**
     * Used only by launchFlow. Any status other than DOWNLOADED is ignored here, so this path
     * never starts a new download.
     */
    private fun handlePickBackInfo(info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            logger.debug(TAG, "Picking back on update to version %d", info.availableVersionCode())
            installCallback?.invoke()
        }
    }

    /**
     * Calls completeUpdate to install a flexible update that has already downloaded;
     * appUpdateManager must already be initialized.
     */
    override fun register() {
        logger.debug(TAG, "Installing downloaded update")
        appUpdateManager.completeUpdate()
    }

    override fun launchFlow(activity: Activity, currentVersionCode: Int) {
        if (isCurrentVersionSufficient(currentVersionCode)) {
            logger.debug(
                TAG,
                "Current version code is >= minimum recommended version code - no need to check for updates"
            )
            return
        }

        logger.debug(
            TAG,
            "Checking if there's an already downloaded update which we can pick back on"
        )
        // Fallback creation, so launchFlow still works when launchWithLauncher never ran on this
        // instance.
        if (!::appUpdateManager.isInitialized) {
            logger.warn(
                TAG,
                "AppUpdateManager was never initialized - make sure that [checkForUpdates()] is called first"
            )
            appUpdateManager = appUpdateManagerFactory(activity)
        }
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(::handlePickBackInfo)
            .addOnCanceledListener(::handleCheckCancelled)
            .addOnFailureListener(::handleCheckFailed)
    }

    override fun launchWithLauncher(
        activity: Activity,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        currentVersionCode: Int
    ) {
        if (isCurrentVersionSufficient(currentVersionCode)) {
            logger.debug(
                TAG,
                "Current version code is >= minimum recommended version code - no need to check for updates"
            )
            return
        }

        logger.debug(TAG, "Checking for updates with current version code = %d", currentVersionCode)
        // A new manager is created on every call and replaces the one that earlier calls used.
        appUpdateManager = appUpdateManagerFactory(activity)
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { handleUpdateInfo(currentVersionCode, launcher, it) }
            .addOnCanceledListener(::handleCheckCancelled)
            .addOnFailureListener(::handleCheckFailed)
    }

    /**
     * Cancelled and failed checks both drop the bound callback.
     */
    private fun handleCheckCancelled() {
        logger.debug(TAG, "Update check cancelled")
        release()
    }

    private fun handleCheckFailed(exception: Exception) {
        logger.error(TAG, exception, "Update check failed")
        release()
    }

    /**
     * Only the UNKNOWN, PENDING, DOWNLOADED and FAILED statuses act; any other status, such as
     * DOWNLOADING, falls through the when with no effect.
     */
    private fun handleUpdateInfo(
        currentVersionCode: Int,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        info: AppUpdateInfo
    ) {
        logger.debug(
            TAG,
            "Install status is %d - availability = %d -  available version code = %d - client version staleness = %d days",
            info.installStatus(), info.updateAvailability(), info.availableVersionCode(),
            info.clientVersionStalenessDays()
        )
        when {
            // Example: available 125, current 120 and last rejected 125 is not newer, so release
            // clears the callback and no flow starts.
            info.installStatus() == InstallStatus.UNKNOWN || info.installStatus() == InstallStatus.PENDING ->
                if (isUpdateNewer(info.availableVersionCode(), currentVersionCode)) {
                    startFlexibleUpdate(launcher, info)
                } else {
                    release()
                }
            info.installStatus() == InstallStatus.DOWNLOADED -> {
                logger.debug(TAG, "Picking back on previously downloaded update")
                installCallback?.invoke()
            }
            info.installStatus() == InstallStatus.FAILED -> {
                logger.debug(TAG, "Picking back on previously downloaded but failed update")
                installCallback?.invoke()
            }
        }
    }

    /**
     * Example: available 130, current 120 and last rejected 125 gives 130 > 120 and 130 > 125, so
     * it returns true.
     */
    private fun isUpdateNewer(availableVersionCode: Int, currentVersionCode: Int): Boolean {
        val lastRejected = appPreferences.getLastRejectedUpdateVersion()
        logger.debug(
            TAG,
            "Update version code = %d, current = %d, last rejected = %d",
            availableVersionCode,
            currentVersionCode,
            lastRejected,
        )

        // The update must be newer than both the installed version and the last rejected one
        return availableVersionCode > currentVersionCode && availableVersionCode > lastRejected
    }

    private fun startFlexibleUpdate(
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        info: AppUpdateInfo
    ) {
        logger.debug(TAG, "Requesting flexible update")
        // Stored before the flow starts, so unregister can mark this version as rejected.
        pendingVersionCode = info.availableVersionCode()
        // Registered before the flow starts, so download progress and completion reach
        // processInstallState.
        registerInstallListener()
        appUpdateManager.startUpdateFlowForResult(
            info,
            launcher,
            AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
        )
    }

    /**
     * Called when the user declines the update. It stops listening, clears the callback, and
     * persists the offered version so that isUpdateNewer skips it next time.
     */
    override fun unregister() {
        logger.debug(TAG, "User rejected the update")
        unregisterInstallListener()
        pendingVersionCode?.let(appPreferences::setLastRejectedUpdateVersion)
    }

    /**
     * Replaces any earlier callback. It is invoked when a download completes or when a downloaded
     * update can be resumed.
     */
    override fun setResultListener(callback: () -> Unit) {
        installCallback = callback
    }

    private fun registerInstallListener() {
        appUpdateManager.registerListener(installStateUpdatedListener)
    }

    /**
     * Also clears installCallback, so every path that stops listening drops the UI hook too.
     */
    private fun unregisterInstallListener() {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
        release()
    }

    private companion object {
        const val TAG = "InAppUpdateManager"
    }
}
