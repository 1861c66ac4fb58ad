package com.raldevio.android.api.network.models.udm
