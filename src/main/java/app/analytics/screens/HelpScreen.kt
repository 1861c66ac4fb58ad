package app.analytics.screens

import app.tracking2.Trackable

/** The user opens the help screen (Forter reports it as HELP navigation). */
data object HelpScreen : Trackable
