package formatting

import android.content.Context
import android.icu.text.MessageFormat

/** Formats a string resource with named arguments ({name} placeholders). */
object StringFormatter {
    @JvmStatic
    fun format(resId: Int, context: Context, vararg args: Pair<String, Any?>): String =
        MessageFormat.format(context.getString(resId), args.toMap())
}
