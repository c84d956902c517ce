/*
 * Sends each server element entity to a renderer chosen by its concrete type: list entities become
 * poster cards, grid entities banners and card entities tiles. The element files call the
 * companion's decodeString when they load, to build the fixed parts of their test tags. The first
 * call fills a shared key table that later calls reuse.
 */
package ui.element

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.netflix.depp.api.ActionBinding
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import ui.lazy.SectionContext
import ui.lazy.ItemRenderer

public class ServerElementSectionRenderer : ItemRenderer<ServerElementEntityData> {
    @Composable
    override fun render(
        section: SectionContext,
        binding: ActionBinding,
        entity: ServerElementEntityData,
        modifier: Modifier
    ) {
        // Only these three subtypes are matched, and the binding and modifier reach the chosen
        // renderer unchanged.
        when (entity) {
            is ServerElementEntityData.ListElementEntityData -> {
                renderCard(binding, entity, modifier)
            }
            is ServerElementEntityData.GridElementEntityData -> {
                renderBanner(binding, entity, modifier)
            }
            is ServerElementEntityData.CardElementEntityData -> {
                renderTile(binding, entity, modifier)
            }
        }
    }

    public companion object {
        @JvmField
        public var keyTable: CharArray? = null

        // Decodes a stored string by XOR-ing it with a lazily built key table.
        @JvmStatic
        public fun decodeString(s: String): String {
            if (keyTable == null) {
                // The table is filled once and in index order, because each entry comes from the
                // previous value of k. k stays within 0..62 because it is the remainder of a
                // positive sum modulo 63.
                keyTable = CharArray(32767)
                var k = 3
                for (i in 0 until 32767) {
                    k = (k + (k xor i) + 68) % 63
                    keyTable!![i] = k.toChar()
                }
            }
            val result = CharArray(s.length)
            val chars = s.toCharArray()
            for (i in 0 until s.length) {
                // result starts as zero chars, so the addition contributes nothing beyond the XOR
                // at each index.
                result[i] = (result[i].code + (chars[i].code xor keyTable!![i].code)).toChar()
            }
            return String(result)
        }
    }
}
