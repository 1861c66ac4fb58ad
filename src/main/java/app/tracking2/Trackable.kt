package app.tracking2

/** An event or screen view that the trackers send. */
interface Trackable
