/*
 * Checks whether Google Play services and Google Pay can be used on the device, and runs the Sign
 * in with Google credential flow. isAvailable caches the Play services check. fetch builds a
 * readiness request from buildPaymentRequestJson, asks the Wallet payments client under a time
 * limit and caches the answer. prepare hands an activity context to fetchCredential, which asks
 * the credential manager for a Google ID token and passes the response to parseCredential, turning
 * each outcome into an AuthResult. Both cached flags last for the instance's lifetime, so each
 * check runs once per instance unless it throws.
 */
package com.raldevio.android.app.managers

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import application.ApplicationInterface
import app.logging.Logger
import com.raldevio.android.core.logging.logError
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import javax.inject.Provider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

@Suppress("EXPERIMENTAL_API_USAGE")
class GoogleServicesManager(
    private val context: Context,
    private val clientId: String,
    private val credentialManager: Provider<CredentialManager>,
    private val applicationInterface: ApplicationInterface,
    private val logger: Logger,
) : CoroutineDownloader {

    /**
     * In this file it is only passed to the logger when the readiness check runs past the
     * companion's timeOut.
     */
    class TimedOutCheckingGooglePayReadiness : Throwable("Timed out after $timeOut ms checking if Google Pay is ready")

    /**
     * Null until isAvailable first completes, then holds the stored Play services result.
     */
    private var playServicesAvailable: Boolean? = null

    /**
     * Null until fetch gets an answer or times out. Once it is set, fetch skips the payments
     * client call, even for a different merchantId.
     */
    private var googlePayReady: Boolean? = null

    /**
     * The card networks depend on isEppBuild: six for those builds and three otherwise. A null
     * merchantId puts the template's literal fallback text into gatewayMerchantId. The result goes
     * to IsReadyToPayRequest.fromJson, so every interpolated piece must keep the string valid
     * JSON.
     */
    private fun buildPaymentRequestJson(merchantId: String?) = """
            {
                "apiVersion": 2,
                "apiVersionMinor": 0,
                "allowedPaymentMethods": [
                    {
                        "type": "CARD",
                        "parameters": {
                            "allowedAuthMethods": ["PAN_ONLY", "CRYPTOGRAM_3DS"],
                            "allowedCardNetworks": ${
        if (applicationInterface.isEppBuild) {
            """["AMEX", "DISCOVER", "INTERAC", "JCB", "MASTERCARD", "VISA"]"""
        } else {
            """["DISCOVER", "MASTERCARD", "VISA"]"""
        }
    },
                            "allowPrepaidCards": false,
                            "allowCreditCards": true,
                            "billingAddressRequired": false
                        },
                        "tokenizationSpecification": {
                            "type": "PAYMENT_GATEWAY",
                            "parameters": {
                                "gateway": "adyen",
                                "gatewayMerchantId": "${merchantId ?: "YOUR_MERCHANT_ID"}"
                            }
                        }
                    }
                ],
                "existingPaymentMethodRequired": false
            }
            """

    /**
     * Declared before parseCredential and signInOption, but it reads them only when invoked, by
     * which time construction has finished.
     */
    private val fetchCredential: suspend (activityContext: Context) -> AuthResult = {
        try {
            val credentialRequest = GetCredentialRequest.Builder()
                .addCredentialOption(signInOption)
                .build()

            parseCredential(credentialManager.get().getCredential(it, credentialRequest))
        } catch (e: Throwable) {
            // Rethrown so that coroutine cancellation still stops the caller instead of being
            // turned into an AuthResult.
            if (e is CancellationException) throw e
            // A user dismissing the picker is an expected outcome, so only other failures are
            // logged.
            if (e !is GetCredentialCancellationException) {
                logger.logError(
                    tag = TAG,
                    throwable = e,
                    message = "Error getting Google credentials using GetSignInWithGoogleOption"
                )
            }
            // NoCredentialException becomes NoGoogleAccountFound, a user cancel becomes
            // UserCanceled, and any other exception becomes InvalidCredentials.
            when (e) {
                is NoCredentialException -> AuthResult.NoGoogleAccountFound
                is GetCredentialCancellationException -> AuthResult.UserCanceled
                else -> AuthResult.InvalidCredentials
            }
        }
    }

    /**
     * Only a CustomCredential of the Google ID token type is accepted. Every other credential is
     * logged as UnrecognizedCredentialsException and yields InvalidCredentials.
     */
    private val parseCredential: (result: GetCredentialResponse) -> AuthResult = {
        val credential = it.credential
        if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            try {
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                val picture = googleIdTokenCredential.profilePictureUri
                // profilePictureUri may be null, and then photoUrl is null as well.
                AuthResult.Success(
                    idToken = googleIdTokenCredential.idToken,
                    photoUrl = picture?.toString(),
                )
            } catch (e: GoogleIdTokenParsingException) {
                logger.logError(TAG, e, "Received an invalid google id token response")
                AuthResult.InvalidCredentials
            }
        } else {
            // Catch any unrecognized credential type here.
            val exception = UnrecognizedCredentialsException()
            logger.logError(TAG, exception, exception.message ?: "")
            AuthResult.InvalidCredentials
        }
    }

    /**
     * Built on the first sign-in and reused by later requests.
     */
    private val signInOption: GetSignInWithGoogleOption by lazy {
        GetSignInWithGoogleOption.Builder(clientId).build()
    }

    /**
     * The first call asks GoogleApiAvailability and stores the outcome. Later calls return the
     * stored value without checking again.
     */
    override fun isAvailable(): Boolean =
        playServicesAvailable ?: run {
            val available =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
            playServicesAvailable = available
            available
        }

    override suspend fun fetch(merchantId: String?): Boolean {
        if (isAvailable() && googlePayReady == null) {
            // The wallet environment follows the build: the test environment for isEppBuild builds
            // and production otherwise.
            val walletOptions = Wallet.WalletOptions.Builder()
                .setEnvironment(
                    if (applicationInterface.isEppBuild) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION
                )
                .build()

            val paymentsClient = Wallet.getPaymentsClient(context, walletOptions)

            // A null result means the readiness check did not finish in time.
            withTimeoutOrNull(timeOut) {
                // The assignment makes the block return Unit, so withTimeoutOrNull yields null
                // only on a timeout. An exception from the task leaves fetch and keeps
                // googlePayReady null, so the next call retries.
                googlePayReady =
                    paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(buildPaymentRequestJson(merchantId))).await()
            } ?: run {
                logger.logError(
                    tag = TAG,
                    throwable = TimedOutCheckingGooglePayReadiness(),
                    message = "Timed out after $timeOut ms checking if Google Pay is ready",
                )
                // A timeout is cached as not ready, so later fetch calls return false without
                // asking again.
                googlePayReady = false
            }
        }
        // Returns true only when Play services are present and the cached readiness is true. For
        // example, missing services skip the check entirely and give false.
        return isAvailable() && googlePayReady == true
    }

    override suspend fun prepare(activityContext: Context): AuthResult =
        this.fetchCredential(activityContext)

    companion object {
        private const val TAG = "GoogleServicesManager"
        // In milliseconds: the readiness check gets 5000 ms before it is treated as not ready.
        private const val timeOut = 5000L
    }
}
