/*
 * Results-screen events. All are single data-object instances with no data, except SelectDateTab,
 * which carries a day difference.
 */
package app.analytics.events2

import app.tracking2.Trackable

data object ClickRefresh : Trackable

data object ClickDepartureCard : Trackable

data object ClickedSortButton : Trackable

/**
 * @property difference days between the selected date tab and the searched date
 */
data class SelectDateTab(val difference: Int) : Trackable

data object ViewClassesFaresOptions : Trackable

data object ViewRatingsReviews : Trackable

data object ExpandRatingsReviews : Trackable

data object ViewClassFilterBanner : Trackable

data object ClickAnttBanner : Trackable
