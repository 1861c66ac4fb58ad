package com.raldevio.android.domain.models
