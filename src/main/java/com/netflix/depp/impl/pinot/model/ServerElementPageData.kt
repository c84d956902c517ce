/*
 * Represents a page as its TitledFooterData together with an ordered list of section data. One
 * constructor builds the sections from the data alone. Another continues from a previous page by
 * keeping that page's sections and appending new ones numbered from where they ended. toString
 * joins the data and the sections through ListFormatter.appendPair.
 */
package com.netflix.depp.impl.pinot.model

import app.adapters.TitledFooterData
import app.graphql.schema.ListFormatter
import app.hash.SectionBuilder
import app.hash.SectionContainer

/**
 * The outer class holds no state of its own and only nests PageData.
 */
class ServerElementPageData {
    data class PageData(
        override val data: TitledFooterData,
        val sections: List<ServerElementSectionData>,
    ) : SectionContainer {
        /**
         * Falls back to "" when the footer has no action or the action has no requestId.
         */
        private val title = data.footer.action?.requestId ?: ""

        constructor(data: TitledFooterData) : this(
            data = data,
            sections = SectionBuilder.buildSections(data)
        )

        /**
         * With previous null, this is buildSectionsAt(data, 0). With a previous page of 4
         * sections, the result keeps those 4 and appends buildSectionsAt(data, 4). The list plus
         * operator creates a new list, so the previous page's list is left unchanged.
         */
        constructor(data: TitledFooterData, previous: PageData?) : this(
            data = data,
            sections = (previous?.sections ?: emptyList()) + SectionBuilder.buildSectionsAt(data, previous?.sections?.size ?: 0)
        )

        /**
         * Appends the prefix, data and separator, then passes the builder, sections and ')' to
         * ListFormatter.appendPair.
         */
        override fun toString(): String =
            ListFormatter.appendPair(StringBuilder(toStringPrefix).append(data).append(toStringSeparator), sections, ')')

        companion object {
            // Null until the first decode call, then reused.
            var keyTable: CharArray? = null

            lateinit var toStringPrefix: String

            lateinit var toStringSeparator: String

            init {
                // Assigns both strings at class load, before toString can read them.
                initStrings(false)
            }

            @JvmStatic
            fun initStrings(repeat: Boolean) {
                if (repeat) {
                    initStrings(false)
                }
                toStringPrefix = decode("")
                toStringSeparator = decode("")
            }

            // Decodes an obfuscated string by XOR with a generated key table.
            @JvmStatic
            fun decode(s: String): String {
                var table = keyTable
                if (table == null) {
                    table = CharArray(32767)
                    keyTable = table
                    var key = 3
                    for (i in 0 until 32767) {
                        // The step constant 79 gives this companion its own table, whose entries
                        // lie in 0..62.
                        key = (key + (key xor i) + 79) % 63
                        table[i] = key.toChar()
                    }
                }
                val decoded = CharArray(s.length)
                val chars = s.toCharArray()
                for (i in s.indices) {
                    decoded[i] = decoded[i] + (chars[i].code xor table[i].code)
                }
                return String(decoded)
            }
        }
    }
}
