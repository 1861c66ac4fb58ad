/*
 * Builds the UrlValidator binding as a PermissionChecker, created from the given context and
 * application interface.
 */
package app.di9

import application.ApplicationInterface
import android.content.Context
import com.raldevio.android.app.managers.PermissionChecker
import com.raldevio.android.app.managers.UrlValidator

object AppManagerModule {

    fun provideAppManager(context: Context, applicationInterface: ApplicationInterface): UrlValidator =
        PermissionChecker(context, applicationInterface)
}
