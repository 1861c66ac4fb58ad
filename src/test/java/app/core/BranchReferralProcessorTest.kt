/*
 * Feeds referral parameter maps to processReferringParams with a TrackerDispatcher whose only
 * tracker records every tracked event. The test then checks the returned reference and the
 * NavigatedToAppFromDeepLink events.
 */
package app.core

import android.app.Application
import app.analytics.NavigatedToAppFromDeepLink
import app.tracking2.Tracker
import app.tracking2.TrackerDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.fake

/** Deep-link attribution: a clicked link's campaign fields (utm_ keys win), else the link's own utm_ query; the session ref keeps contact fields. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BranchReferralProcessorTest {
    private val tracked = mutableListOf<Any?>()
    private val tracker = TrackerDispatcher().apply { addTracker(fake<Tracker> { name, a -> if (name == "track") tracked += a[0]; null }) }

    @Test
    fun clickedLinkFieldsThenLinkQuery() {
        // The event carries news from utm_source and spring from ~campaign, while mail from
        // ~channel and the empty ~feature are absent. The reference is the canonical URL with only
        // the email appended.
        val ref = BranchReferralProcessor.processReferringParams(mapOf("+clicked_branch_link" to true, "~campaign" to "spring",
            "~channel" to "mail", "~feature" to "", "utm_source" to "news", "\$canonical_url" to "https://x.test/t", "email" to "a@b.c"), tracker)
        assertEquals("https://x.test/t?email=a@b.c", ref)
        // A clicked link without campaign fields tracks nothing, even with utm_medium in its URL.
        // The same URL without the clicked flag tracks push from its query.
        BranchReferralProcessor.processReferringParams(mapOf("+clicked_branch_link" to true, "\$canonical_url" to "https://x.test/t?utm_medium=push&q=1"), tracker)
        BranchReferralProcessor.processReferringParams(mapOf("\$canonical_url" to "https://x.test/t?utm_medium=push"), tracker)
        assertEquals(listOf(NavigatedToAppFromDeepLink("news", null, "spring", null, null),
            NavigatedToAppFromDeepLink(null, "push", null, null, null)), tracked)
    }
}
