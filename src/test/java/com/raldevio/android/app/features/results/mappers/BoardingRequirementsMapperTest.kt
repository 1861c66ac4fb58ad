/*
 * Checks that the boarding-requirements mapper turns a required id type and a ticket form into an
 * ordered list of icon labels, and passes the extra-requirements link through. It builds the real
 * string provider on the Robolectric application, so the expected labels are read from the same
 * resources the mapper uses.
 */
package com.raldevio.android.app.features.results.mappers

import android.app.Application
import app.di4.ResourceIds
import app.functions.Mapper
import app.model2.LabelUIModel.LabelIcon
import app.resources3.AndroidStringProvider
import app.ui.components.ColorIds
import com.raldevio.android.api.network.models.enums.BoardingRequirement
import com.raldevio.android.api.network.models.enums.IDType
import com.raldevio.android.domain.models.BoardingRequirements
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Departure details: what to board with, the required id first, then the ticket form when a known one is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoardingRequirementsMapperTest {
    @Test
    fun idLabelThenKnownTicketType() {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("UNCHECKED_CAST")
        val details = BoardingRequirementsMapper(BoardingRequirementsMapper2(AndroidStringProvider(app)) as Mapper<Any?, Any?>)
        fun labels(r: BoardingRequirements) = details.mapRequirements(r).requirements
        val id = LabelIcon(app.getString(ResourceIds.requiredIdPassport), ColorIds.iconRequiredId)
        // The purchase-number label is a format string that takes the brand name as its argument,
        // so the expected text is built the same way.
        assertEquals(listOf(id, LabelIcon(app.getString(ResourceIds.ticketTypePurchaseNumber, app.getString(ResourceIds.brandName)), ColorIds.iconTicketType)),
            labels(BoardingRequirements(IDType.PASSPORT, BoardingRequirement.RALDEVIO_PURCHASE_NB)))
        // An UNKNOWN ticket form adds no second label: only the id label is left.
        assertEquals(listOf(id), labels(BoardingRequirements(IDType.PASSPORT, BoardingRequirement.UNKNOWN)))
        // With no ticket form given, a photo-and-full-name id yields the default id text, not a
        // type-specific one.
        assertEquals(listOf(LabelIcon(app.getString(ResourceIds.requiredIdDefault), ColorIds.iconRequiredId)), labels(BoardingRequirements(IDType.PHOTO_AND_FULL_NAME)))
        // The link is copied through unchanged, with no other field set.
        assertEquals("https://x.test/id", details.mapRequirements(BoardingRequirements(additionalRequirementsLink = "https://x.test/id")).additionalRequirementsUrl)
    }
}
