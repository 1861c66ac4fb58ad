package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

/** Body of the data-token submit: the operation token alone. */
data class DataTokenDTO(@SerializedName("operation_token") val operationToken: String)
