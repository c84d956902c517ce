/*
 * Chooses which ServerElementEntityData variant to build from a FragmentRecord's label, and
 * returns null for any label it does not recognise. The three type names it compares against are
 * assigned once when the object initialises. createEntity first switches on the label's hash code
 * and then confirms an exact string match before constructing the list, grid or card variant with
 * the given section metadata and rank.
 */
package com.netflix.depp.impl.pinot.model

import app.adapters.FragmentRecord
import app.hash.SectionDataMarker

object ServerElementEntityFactory {
    /**
     * Filled on the first decode call and reused after that.
     */
    var keyTable: CharArray? = null

    lateinit var listTypeName: String

    lateinit var gridTypeName: String

    lateinit var cardTypeName: String

    init {
        // Assigns the type names before createEntity can compare against them.
        initStrings(false)
    }

    @JvmStatic
    fun initStrings(repeat: Boolean) {
        if (repeat) {
            initStrings(false)
        }
        listTypeName = decode("")
        gridTypeName = decode("")
        cardTypeName = decode("")
    }

    @JvmStatic
    fun createEntity(
        data: FragmentRecord,
        sectionMetadata: SectionDataMarker,
        rank: Int,
    ): ServerElementEntityData? {
        // The label is used without a null check, because hashCode is called on it directly.
        val label = data.label
        // The label must match both the expected hash and the decoded type name.
        return when (label.hashCode()) {
            -804165387 -> {
                if (label == listTypeName) {
                    ServerElementEntityData.ListElementEntityData(
                        data = data,
                        sectionMetadata = sectionMetadata,
                        rank = rank,
                    )
                } else {
                    null
                }
            }

            -1342615446 -> {
                if (label == gridTypeName) {
                    ServerElementEntityData.GridElementEntityData(
                        data = data,
                        sectionMetadata = sectionMetadata,
                        rank = rank,
                    )
                } else {
                    null
                }
            }

            -1405248089 -> {
                if (label == cardTypeName) {
                    ServerElementEntityData.CardElementEntityData(
                        data = data,
                        sectionMetadata = sectionMetadata,
                        rank = rank,
                    )
                } else {
                    null
                }
            }

            else -> {
                null
            }
        }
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
                // The step constant 80 is specific to this object's table.
                key = (key + (key xor i) + 80) % 63
                table[i] = key.toChar()
            }
        }
        val decoded = CharArray(s.length)
        val chars = s.toCharArray()
        // Each output char is the input char XORed with the table entry at the same index. Inputs
        // longer than 32767 chars overrun the table.
        for (i in s.indices) {
            decoded[i] = decoded[i] + (chars[i].code xor table[i].code)
        }
        return String(decoded)
    }
}
