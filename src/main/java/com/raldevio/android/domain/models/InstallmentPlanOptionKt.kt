/*
 * Fixed option id constant, exposed to Java through the InstallmentPlanOptionKt class.
 */
@file:JvmName("InstallmentPlanOptionKt")

package com.raldevio.android.domain.models

const val NO_INSTALLMENTS_OPTION_ID = "android_app_no_installments"
