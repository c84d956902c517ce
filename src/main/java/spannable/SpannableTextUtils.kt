package spannable

import android.text.Spannable
import android.text.style.URLSpan
import android.widget.TextView

/** Puts spanned text (with its links) into a text view. */
object SpannableTextUtils {
    @JvmStatic
    fun setSpannableText(view: TextView, text: Spannable) {
        view.setText(text, TextView.BufferType.SPANNABLE)
        view.linksClickable = text.getSpans(0, text.length, URLSpan::class.java).isNotEmpty()
    }
}
