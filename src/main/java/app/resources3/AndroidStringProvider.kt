/*
 * Serves strings, plurals, styled text and colors from an Android Context through the
 * ResourceProvider interface; most methods forward one call, while name lookup and named-variable
 * formatting do extra work first.
 */
package app.resources3

import android.content.Context
import androidx.core.content.ContextCompat
import app.money.getFormattedHtml
import app.money.getTextWithVariables
import com.raldevio.android.core.resources.NoStringFoundException

class AndroidStringProvider(private val context: Context) : ResourceProvider {

    override fun getContext(): Context {
        return context
    }

    override fun getString(id: Int): String {
        return context.getString(id)
    }

    override fun formatString(id: Int, vararg args: Any): String {
        return context.getString(id, *args)
    }

    /**
     * The quantity also serves as the only format argument, so a "%d items" plural with quantity 3
     * gives "3 items".
     */
    override fun getQuantityString2(id: Int, quantity: Int): String {
        return context.resources.getQuantityString(id, quantity, quantity)
    }

    override fun formatQuantityString(id: Int, quantity: Int, vararg args: Any?): String {
        return context.resources.getQuantityString(id, quantity, *args)
    }

    override fun getText2(id: Int): CharSequence {
        return context.getText(id)
    }

    override fun getStringByName(identifier: String): String {
        val id = context.resources.getIdentifier(identifier, "string", context.packageName)
        // getIdentifier returns 0 for a name with no string resource in this package, so that case
        // throws rather than looking up id 0.
        if (id == 0) {
            throw NoStringFoundException
        }
        return getString(id)
    }

    override fun formatText(id: Int, vararg args: Any?): CharSequence {
        return context.getFormattedHtml(id, *args)
    }

    override fun getColor(id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    override fun formatNamedText(id: Int, args: Map<String, Any?>): CharSequence {
        // CharSequence values keep their styling; all others, null included, become text via
        // toString, so null turns into "null".
        return context.getTextWithVariables(id, args.mapValues { it.value as? CharSequence ?: it.value.toString() })
    }
}
