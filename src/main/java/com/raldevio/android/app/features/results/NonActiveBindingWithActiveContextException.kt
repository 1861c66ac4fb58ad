/*
 * Singleton error saying runOnActiveContext passed but runWithActiveBinding failed.
 */
package com.raldevio.android.app.features.results

internal object NonActiveBindingWithActiveContextException :
    Exception("Code passed on runOnActiveContext, but failed on runWithActiveBinding")
