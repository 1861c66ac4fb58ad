package analytics

import app.tracking2.Trackable

/** The class and fare screen of a departure is shown. */
data object TermsMapper : Trackable
