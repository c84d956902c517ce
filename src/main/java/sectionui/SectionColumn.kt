/*
 * Lays out a section as a vertical column with an optional text label followed by the caller's
 * content. The label's test tag joins a prefix string, decoded once when the file's properties
 * initialize, with the section id.
 */
package sectionui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.adapters.FragmentData2
import com.netflix.depp.api.ActionBinding
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import com.netflix.mediaclient.util.TestTagModifiers
import designsystem.components.AppText
import designsystem.text.TextStyleConfig
import ui.lazy.SectionContext

/**
 * Filled by the first decode call and reused by every later call.
 */
private var sectionColumnKeyTable: CharArray? = null

/**
 * Decoded at file initialization, before any SectionColumn call reads it.
 */
private val labelPrefix = decodeSectionColumnString("")

@Composable
fun SectionColumn(
    sectionContext: SectionContext,
    actionBinding: ActionBinding,
    data: ServerElementSectionData,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // The cast throws ClassCastException when the body is not a FragmentData2, and a null url
        // skips the label.
        val labelText: String? = (data.body() as FragmentData2).url
        // Optional label above the content, tagged with the section id.
        if (labelText != null) {
            AppText(
                labelText,
                TestTagModifiers.applyTestTag(
                    Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 6.dp).fillMaxWidth(),
                    labelPrefix + data.id()
                ),
                style = TextStyleConfig.Label
            )
        }
        // Content renders whether or not the label is shown.
        content()
    }
}

/**
 * Each output char is the input char XORed with the table entry at the same position, so input
 * longer than 32767 chars would index past the table.
 */
private fun decodeSectionColumnString(encoded: String): String {
    if (sectionColumnKeyTable == null) {
        val table = CharArray(32767)
        var key = 3
        for (index in 0 until 32767) {
            // Each key depends on the previous key and the index and stays in 0..62; for index 0
            // it is (3 + 3 + 52) % 63 = 58.
            key = (key + (key xor index) + 52) % 63
            table[index] = key.toChar()
        }
        sectionColumnKeyTable = table
    }
    val table = sectionColumnKeyTable!!
    val decoded = CharArray(encoded.length)
    val source = encoded.toCharArray()
    for (index in encoded.indices) {
        // Decoded chars start at code 0, so adding the XOR result sets each char to that value.
        decoded[index] = decoded[index] + (source[index].code xor table[index].code)
    }
    return String(decoded)
}
