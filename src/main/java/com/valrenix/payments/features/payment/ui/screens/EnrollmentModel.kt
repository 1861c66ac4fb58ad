package com.valrenix.payments.features.payment.ui.screens

/** A message of the Click to Pay web form: its state (TRACKING, CANCEL, ERROR...). */
internal data class EnrollmentModel(val state: String? = null)
