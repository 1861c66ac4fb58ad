package com.valrenix.payments.features.payment.models

import app.model3.TokenModel

/** The one-time token a payment-method selection is tokenized into, with its payment-method type (one home: TokenModel). */
typealias OneTimeTokenModel = TokenModel
