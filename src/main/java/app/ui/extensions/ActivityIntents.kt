/*
 * Intent and inset helpers. openPdf shares the file under the packageName.fileprovider authority
 * and grants the viewer read access to that URI. openMap puts the coordinates in both the geo
 * point and the q query, with the encoded title in parentheses; (48.1, 11.5) with "Main St" gives
 * geo:48.1,11.5?q=48.1,11.5(Main%20St). Neither catches ActivityNotFoundException.
 */
package app.ui.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.money.getUriForFile
import com.google.android.gms.maps.model.LatLng
import extensions.setToolbarTextAndBack
import java.io.File

/** Opens [file] in a PDF viewer through the app's file provider; throws IllegalArgumentException when it can't be shared. */
fun Activity.openPdf(file: File) = startActivity(
    Intent(Intent.ACTION_VIEW)
        .setDataAndType(file.getUriForFile(this, "$packageName.fileprovider"), "application/pdf")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
)

/** Opens a maps app at [location], labelled [title]. */
fun Activity.openMap(location: LatLng, title: String) = startActivity(
    Intent(Intent.ACTION_VIEW, Uri.parse("geo:${location.latitude},${location.longitude}?q=${location.latitude},${location.longitude}(${Uri.encode(title)})")),
)

/** Shows the string [title] on the toolbar; its navigation button goes back. */
fun ComponentActivity.setToolbarTitleAndBack(toolbar: Toolbar, @StringRes title: Int) = setToolbarTextAndBack(toolbar, getString(title))

/** Keeps [padding] pixels plus the navigation bar's height free below the content of this view. */
fun View.addBottomPaddingInset(padding: Int) = ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    // The padding is recomputed from the fixed value on each inset pass, so repeated passes don't
    // stack: padding 16 with a 48 px bar gives 64.
    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding + bottom)
    // The insets are returned unconsumed, so child views still receive them.
    insets
}
