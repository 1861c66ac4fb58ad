/*
 * Supplies a fresh, untyped ActionSubject each time it is invoked.
 */
package com.raldevio.android.app.features.checkout

import common.ActionSubject

internal object ActionSubjectFactory : () -> ActionSubject<Any> {
    override fun invoke() = ActionSubject<Any>()
}
