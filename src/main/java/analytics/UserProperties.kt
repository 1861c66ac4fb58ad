package analytics

import app.tracking2.Trackable

/**
 * User properties set on the trackers, such as the remote experiments
 */
data class UserProperties(val properties: Map<String?, String?>) : Trackable
