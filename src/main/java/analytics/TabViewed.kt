package analytics

import app.tracking2.Trackable

/** The user opens the onboarding (search) tab of the main screen. */
data object OnboardingTabViewed : Trackable

/** The user opens the trips tab of the main screen. */
data object EnrollmentModel : Trackable

/** The user opens the home tab of the main screen. */
data object HomeTabViewed : Trackable
