package com.adyen.threeds2.internal.util

import java.security.cert.CertificateEncodingException
import java.security.cert.X509Certificate

// Overwrites the arrays returned by the certificate's getters with zeros / false.
internal fun X509Certificate?.destroy() {
    // A null receiver is allowed and does nothing.
    if (this == null) return

    try {
        // Each encoding getter can throw CertificateEncodingException, so each is wrapped on its
        // own and a failure does not stop the clearing that follows.
        this.encoded?.fill(0)
    } catch (e: CertificateEncodingException) {
    }

    try {
        this.getTBSCertificate()?.fill(0)
    } catch (e: CertificateEncodingException) {
    }

    this.signature?.fill(0)

    this.sigAlgParams?.fill(0)

    // clear key usage and unique identifiers
    this.keyUsage?.fill(false)

    this.issuerUniqueID?.fill(false)

    this.subjectUniqueID?.fill(false)
}
