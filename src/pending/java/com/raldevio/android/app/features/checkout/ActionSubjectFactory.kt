package com.raldevio.android.app.features.checkout

import actions.ActionSubject

/**
 * Supplies a new ActionSubject on every call, so callers never share one instance.
 */
internal object ActionSubjectFactory : () -> ActionSubject {
    override fun invoke() = ActionSubject()
}
