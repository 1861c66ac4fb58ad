/*
 * A tracking event, without payload, for opening the profile.
 */
package app.profile

import app.tracking2.Trackable

data object ViewProfile : Trackable
