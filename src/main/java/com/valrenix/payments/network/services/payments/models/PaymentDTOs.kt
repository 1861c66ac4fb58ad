package com.valrenix.payments.network.services.payments.models
