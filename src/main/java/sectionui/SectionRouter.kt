/*
 * Chooses how a server-driven section is drawn from the __typename of its FragmentData2 body's
 * thumbnail. Three decoded type keys map to SectionColumn, ContentSlot and ZenvaDexLogger. Any
 * other or missing name falls back to a column that shows the type name. Every branch receives the
 * same context, binding, data and content.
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
import designsystem.components.AppText
import designsystem.text.TextStyleConfig
import ui.lazy.SectionContext

/**
 * Filled by the first decode call and shared by all three keys below.
 */
private var sectionRouterKeyTable: CharArray? = null

/**
 * Decoded in declaration order at file initialization, so the table is built before any comparison
 * in the router.
 */
private val sectionColumnTypeKey = decodeSectionRouterString("")
private val contentSlotTypeKey = decodeSectionRouterString("")
private val zenvaDexLoggerTypeKey = decodeSectionRouterString("")

// Fallback for unknown section types: shows the type name above the content.
@Composable
private fun TypeLabelSection(
    sectionContext: SectionContext,
    actionBinding: ActionBinding,
    data: ServerElementSectionData,
    content: @Composable () -> Unit
) {
    Column {
        // A missing thumbnail or typename shows an empty label instead of failing.
        val typeName: String = (data.body() as FragmentData2).thumbnail?.__typename ?: ""
        AppText(
            typeName,
            Modifier.padding(top = 4.dp, bottom = 6.dp).fillMaxWidth(),
            style = TextStyleConfig.Label
        )
        content()
    }
}

@Composable
fun SectionRouter(
    sectionContext: SectionContext,
    actionBinding: ActionBinding,
    data: ServerElementSectionData,
    content: @Composable () -> Unit
) {
    // The keys are non-null strings, so a null typename always reaches the else branch, and if two
    // keys decode to the same value the first matching branch wins.
    when ((data.body() as FragmentData2).thumbnail?.__typename) {
        sectionColumnTypeKey -> SectionColumn(sectionContext, actionBinding, data, content)
        contentSlotTypeKey -> ContentSlot(sectionContext, actionBinding, data, content)
        zenvaDexLoggerTypeKey -> ZenvaDexLogger(sectionContext, actionBinding, data, content)
        else -> TypeLabelSection(sectionContext, actionBinding, data, content)
    }
}

/**
 * Uses the same scheme as the SectionColumn decoder but with offset 109, so the table differs:
 * entry 0 is (3 + 3 + 109) % 63 = 52.
 */
private fun decodeSectionRouterString(encoded: String): String {
    if (sectionRouterKeyTable == null) {
        val table = CharArray(32767)
        var key = 3
        for (index in 0 until 32767) {
            key = (key + (key xor index) + 109) % 63
            table[index] = key.toChar()
        }
        sectionRouterKeyTable = table
    }
    val table = sectionRouterKeyTable!!
    val decoded = CharArray(encoded.length)
    val source = encoded.toCharArray()
    for (index in encoded.indices) {
        // Decoded chars start at code 0, so adding the XOR result sets each char to that value.
        decoded[index] = decoded[index] + (source[index].code xor table[index].code)
    }
    return String(decoded)
}
