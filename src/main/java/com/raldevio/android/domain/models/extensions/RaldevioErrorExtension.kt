package com.raldevio.android.domain.models.extensions

import app.logging.Logger
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.PurchaseInfo

private const val TAG = "RaldevioErrorExtension"

/**
 * Extracts the purchase id and uuid from the additional data of a "cart is already bought" error.
 * Throws [NoPurchaseIdInfoException] when either of them is missing.
 */
@Throws(NoPurchaseIdInfoException::class)
fun ApiException.RaldevioError.parseCartIsAlreadyBoughtPurchaseInfo(logger: Logger): PurchaseInfo =
    try {
        // A missing value triggers the !! NullPointerException, as does missing additional data;
        // either one is rethrown as NoPurchaseIdInfoException.
        val purchaseId = error.additionalData?.getLong("purchase_id")!!
        val purchaseUuid = error.additionalData?.getString("purchase_uuid")!!
        // COMPLETE is only a placeholder status; the error provides just the purchase id and uuid
        PurchaseInfo(
            purchaseId = purchaseId,
            purchaseUUID = purchaseUuid,
            status = PurchaseStatusResponse(PurchaseStep.COMPLETE, TicketsState.NONE)

        )
    } catch (e: Exception) {
        // The original failure is kept as the cause and logged before rethrowing.
        val error = NoPurchaseIdInfoException(e)
        logError(logger, TAG, error, error.message!!)
        throw error
    }
