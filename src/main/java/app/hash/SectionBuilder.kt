/*
 * Turns a TitledFooterData's subtitle edges into a list of ServerElementSectionData, keeping only
 * edges that have a section detail and a type name matching one of five accepted kinds. The
 * accepted type names are held in strings that initStrings assigns when the companion is
 * initialized, using decode, which XORs each character with a key table built on first use.
 * buildSections and buildSectionsAt both delegate to the buildSectionList extension and differ
 * only in the starting index offset. Each kept edge becomes a secondary, single-item, plain,
 * primary or tertiary section that carries the footer action's request id, its absolute index, a
 * cursor and a track id.
 */
package app.hash

import app.adapters.FragmentData2
import app.adapters.SectionRef
import app.adapters.TitledFooterData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData

abstract class SectionBuilder  {
    companion object  {
        @JvmStatic
        fun buildSections(homeTitledFooter: TitledFooterData): List<ServerElementSectionData>  = homeTitledFooter.buildSectionList(0)
        @JvmStatic
        fun buildSectionsAt(homeTitledFooter: TitledFooterData, index: Int): List<ServerElementSectionData>  = homeTitledFooter.buildSectionList(index)
        private lateinit var elementNullMessage: String
        private lateinit var idNullMessage: String
        @JvmField
        var keyTable: CharArray? = null
        private lateinit var typeEmbeddedMessage: String
        private lateinit var typeLinkMessage: String
        private lateinit var typeNullMessage: String
        private lateinit var typeSingleItemMessage: String
        private lateinit var typeSingleMessage: String
        private lateinit var typeVideoMessage: String
        /**
         * Runs once when the companion is initialized, so the type-name fields are assigned before
         * buildSectionList reads them; reading a lateinit field before assignment would throw.
         */
        init  {
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(reload: Boolean): Unit  {
            // When reload is true, the method recurses once with false and then assigns every
            // field again; when it is false, it assigns them once.
            if (reload) {
                initStrings(false)
            }
            typeEmbeddedMessage = decode("")
            idNullMessage = decode("")
            elementNullMessage = decode("")
            typeSingleItemMessage = decode("")
            typeLinkMessage = decode("")
            typeNullMessage = decode("")
            typeVideoMessage = decode("")
            typeSingleMessage = decode("")
        }
        @JvmStatic
        fun decode(encoded: String): String  {
            // Builds the XOR key table on first use
            if (keyTable == null) {
                // Every entry depends on the previous k and its own index, and the % 63 keeps each
                // key in 0..62; from k=3, entry 0 is (3+3+25)%63=31 and entry 1 is (31+(31 xor
                // 1)+25)%63=(31+30+25)%63=23.
                keyTable = CharArray(32767)
                var k = 3
                for (i in 0 until 32767) {
                    k = (k + (k xor i) + 25) % 63
                    keyTable!![i] = k.toChar()
                }
            }
            val src = encoded.toCharArray()
            val dst = CharArray(encoded.length)
            // Each character is XORed with the key at its own position, so only the first
            // encoded.length keys are used; input longer than 32767 characters would index past
            // the table and throw.
            for (i in encoded.indices) {
                dst[i] = (src[i].code xor keyTable!![i].code).toChar()
            }
            return String(dst)
        }
        @JvmStatic
        fun TitledFooterData.buildSectionList(offset: Int): List<ServerElementSectionData>  {
            // A missing footer action or request id gives an empty request id, and the edges are
            // still processed.
            val requestId: String  = footer.action?.requestId ?: ""
            // A null subtitle or edges list gives an empty list; mapIndexedNotNull drops each edge
            // whose block yields null, but index still counts the dropped edges.
            return subtitle?.edges?.mapIndexedNotNull { index, edge -> run {
                // Edges with no detail, or whose detail has no section, are skipped.
                val sectionRef: SectionRef  = edge.pinotSectionEdge.detail ?: return@run null
                val pinotSection: FragmentData2  = sectionRef.section ?: return@run null
                val actualIndex: Int  = index + offset
                // The key is passed as the cursor for the secondary, primary and tertiary kinds,
                // and the label for the single-item and plain kinds.
                val sectionCursor: String  = edge.pinotSectionEdge.key
                val itemCursor: String  = edge.pinotSectionEdge.label
                // The hash selects a branch, and the string comparison inside it rejects a
                // different name that has the same hash; a name with any other hash goes to else
                // and the edge is dropped.
                val typename: String  = pinotSection.typename
                // Matches the type name by its hash first, then by equality
                return@run when (typename.hashCode()) {
                    -2133068819 -> if (typename != typeEmbeddedMessage) null else ServerElementSectionData.SecondarySectionData(
                        pinotSection,
                        requestId,
                        actualIndex,
                        sectionCursor,
                        pinotSection.image?.trackId,
                        pinotSection.owner?.data?.pinotEntityConnection?.pageInfo?.endCursor
                    )
                    -2066092048 -> if (typename != typeSingleItemMessage) null else ServerElementSectionData.SingleItemSectionData(
                        pinotSection,
                        requestId,
                        actualIndex,
                        itemCursor,
                        pinotSection.image?.trackId
                    )
                    -2025907193 -> if (typename != typeSingleMessage) null else ServerElementSectionData.PlainSectionData(
                        pinotSection,
                        requestId,
                        actualIndex,
                        itemCursor,
                        pinotSection.image?.trackId
                    )
                    -35378197 -> if (typename != typeVideoMessage) null else ServerElementSectionData.PrimarySectionData(
                        pinotSection,
                        requestId,
                        actualIndex,
                        sectionCursor,
                        pinotSection.image?.trackId,
                        pinotSection.rating?.content?.data?.pageInfo?.endCursor
                    )
                    // Tertiary sections take their end cursor from the metadata URL list,
                    // secondary ones from the owner's entity connection, and primary ones from the
                    // rating content; each is null if any link in its chain is missing.
                    950144493 -> if (typename != typeLinkMessage) null else ServerElementSectionData.TertiarySectionData(
                        pinotSection,
                        requestId,
                        actualIndex,
                        sectionCursor,
                        pinotSection.image?.trackId,
                        pinotSection.metadata?.url?.list?.pageInfo?.endCursor
                    )
                    else -> null
                }
            } } ?: emptyList()
        }
    }
}
