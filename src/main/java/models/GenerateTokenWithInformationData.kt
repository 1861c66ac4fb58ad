package models

import app.model3.TokenModel

/** The one-time token with its details (vaulted token, card data, payer) that a tokenizing flow hands back. */
typealias GenerateTokenWithInformationData = TokenModel
