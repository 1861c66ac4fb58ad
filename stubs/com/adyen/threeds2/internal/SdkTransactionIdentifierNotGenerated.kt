// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 lacks it):
// thrown when the SDK transaction identifier is read before it is generated or after it is destroyed.
package com.adyen.threeds2.internal

class SdkTransactionIdentifierNotGenerated : IllegalStateException("SDK transaction identifier not generated")
