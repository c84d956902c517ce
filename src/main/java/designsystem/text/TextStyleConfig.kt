package designsystem.text

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The text styles of the design system. */
enum class TextStyleConfig(
    private val fontSize: TextUnit,
    private val fontWeight: FontWeight,
    private val lineHeight: TextUnit,
) {
    /** Section and row labels. */
    Label(14.sp, FontWeight.Medium, 20.sp);

    fun toTextStyle(): TextStyle = TextStyle(fontSize = fontSize, fontWeight = fontWeight, lineHeight = lineHeight)
}
