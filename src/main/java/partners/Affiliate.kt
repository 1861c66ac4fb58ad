package partners

/** The hotel partner's affiliate account; its id goes into the partner's search link as "aid". */
data class Affiliate(val affiliateId: String)
