/*
 * A single suspending call taking a context, the font description and a directory File.
 */
package app.repository

import android.content.Context
import app.settings2.ExternalFont
import java.io.File

/** Loads a merchant font family into the SDK's dynamic fonts. */
interface FontRepository {
    suspend fun loadFonts(context: Context, externalFont: ExternalFont, dir: File)
}
