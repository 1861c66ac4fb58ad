/*
 * Three tracking events, without payload, for adding, updating and removing a passenger profile.
 */
package app.passengers

import app.tracking2.Trackable

data object AddedPassengerProfile : Trackable

data object UpdatedPassengerProfile : Trackable

data object RemovedPassengerProfile : Trackable
