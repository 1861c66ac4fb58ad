package com.raldevio.android.app.deeplinking

private object OriginOrDestinationIdMissingException : Exception("Origin or Destination ID is missing in SearchParameters and selectedTrip")
