/*
 * Wraps a FragmentRecord with its section metadata and rank in one of three element variants. Each
 * variant builds its TrackingInfo lazily from nested nullable fields and yields null when any link
 * in that chain is missing. The list variant reads the video id from the record's owner header.
 * The grid and card variants read it through meta.thumbnail, and their row title comes from
 * vertical artwork. Each companion assigns its toString strings once when the class loads, and
 * toString passes them to JsonFormatter.format.
 */
package com.netflix.depp.impl.pinot.model

import app.adapters.FragmentRecord
import app.hash.JsonFormatter
import app.hash.SectionDataMarker
import app.tracking.TrackingInfoImpl
import com.netflix.cl.model.TrackingInfo
import ui.lazy.ElementItem

/**
 * Every implementation overrides ElementItem's data with a FragmentRecord and carries the section
 * metadata and rank it was created with.
 */
sealed interface ServerElementEntityData : ElementItem {

    data class ListElementEntityData(
        override val data: FragmentRecord,
        val sectionMetadata: SectionDataMarker,
        val rank: Int
    ) : ServerElementEntityData {
        /**
         * Computed on first access and then reused. It is null when owner, header or metadata is
         * null. sectionTitle falls back to "" when the section has no name, and rowTitle may stay
         * null. For rank 3 in a section whose count is 10, the result holds rank 3 and totalItems
         * 10.
         */
        val trackingInfo: TrackingInfo? by lazy { data.owner?.header?.metadata?.let { metadata -> TrackingInfoImpl(
            videoId = metadata.count,
            videoIdType = metadata.kind,
            sectionTitle = sectionMetadata.name ?: "",
            rank = rank,
            totalItems = sectionMetadata.count,
            row = sectionMetadata.position,
            rowTitle = data.owner?.badge?.artworks?.basicImage?.text
        )
        } }

        companion object {
            /**
             * Null until the first decode call, which fills it and keeps it for every later call
             * on this companion.
             */
            var keyTable: CharArray? = null

            /**
             * Lateinit, so reading it before initStrings runs would throw; the companion init
             * block assigns it first.
             */
            lateinit var toStringPrefix: String

            lateinit var fieldSeparator: String

            lateinit var rankSeparator: String

            init {
                // Runs when the companion loads, so all three strings are set before any toString
                // call reads them.
                initStrings(false)
            }

            @JvmStatic
            fun initStrings(repeat: Boolean) {
                if (repeat) {
                    initStrings(false)
                }
                fieldSeparator = decode("")
                rankSeparator = decode("")
                toStringPrefix = decode("")
            }

            // Decodes an obfuscated string by XOR with a generated key table.
            @JvmStatic
            fun decode(s: String): String {
                var table = keyTable
                if (table == null) {
                    // The table has 32767 entries. Any input longer than that indexes past its end
                    // and throws ArrayIndexOutOfBoundsException.
                    table = CharArray(32767)
                    keyTable = table
                    var key = 3
                    for (i in 0 until 32767) {
                        // The modulo keeps every table entry in 0..62. The step constant 82 is
                        // specific to this companion, so its table differs from the other
                        // variants' tables.
                        key = (key + (key xor i) + 82) % 63
                        table[i] = key.toChar()
                    }
                }
                val decoded = CharArray(s.length)
                val chars = s.toCharArray()
                for (i in s.indices) {
                    // Each decoded slot starts as the zero char, so adding the XOR of the input
                    // char with the table entry at the same index leaves exactly that XOR value.
                    decoded[i] = decoded[i] + (chars[i].code xor table[i].code)
                }
                return String(decoded)
            }
        }

        /**
         * Appends the prefix, data, separator, section metadata and rank separator, then hands the
         * builder, rank and ')' to JsonFormatter.format.
         */
        override fun toString(): String = JsonFormatter.format(
            StringBuilder(toStringPrefix).append(data).append(fieldSeparator).append(sectionMetadata).append(rankSeparator),
            rank,
            ')'
        )
    }

    data class GridElementEntityData(
        override val data: FragmentRecord,
        val sectionMetadata: SectionDataMarker,
        val rank: Int
    ) : ServerElementEntityData {
        /**
         * Null when meta, thumbnail, its data, owner, header or metadata is null. The row title is
         * taken from meta's vertical artwork, not from the owner's badge as in the list variant.
         */
        val trackingInfo: TrackingInfo? by lazy { data.meta?.let { meta -> meta.thumbnail?.data?.owner?.header?.metadata?.let { record -> TrackingInfoImpl(
            videoId = record.count,
            videoIdType = record.kind,
            sectionTitle = sectionMetadata.name ?: "",
            rank = rank,
            totalItems = sectionMetadata.count,
            row = sectionMetadata.position,
            rowTitle = meta.artwork?.verticalArtwork?.basicImage?.text
        )
        } }
        }

        companion object {
            /**
             * This companion keeps its own table and strings, separate from the list variant's.
             */
            var keyTable: CharArray? = null

            lateinit var toStringPrefix: String

            lateinit var fieldSeparator: String

            lateinit var rankSeparator: String

            init {
                initStrings(false)
            }

            @JvmStatic
            fun initStrings(repeat: Boolean) {
                if (repeat) {
                    initStrings(false)
                }
                // The assignments run in a different order than in the list variant, but each
                // field still receives only its own decode result.
                fieldSeparator = decode("")
                toStringPrefix = decode("")
                rankSeparator = decode("")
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
                        // The step constant 104 gives this companion a table of its own.
                        key = (key + (key xor i) + 104) % 63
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

        override fun toString(): String =
            JsonFormatter.format(
                StringBuilder(toStringPrefix).append(data).append(fieldSeparator).append(sectionMetadata).append(rankSeparator),
                rank,
                ')'
            )
    }

    /**
     * Builds TrackingInfo along the same meta.thumbnail path as the grid variant and shows the
     * same toString layout.
     */
    data class CardElementEntityData(
        override val data: FragmentRecord,
        val sectionMetadata: SectionDataMarker,
        val rank: Int
    ) : ServerElementEntityData {
        val trackingInfo: TrackingInfo? by lazy {
            data.meta?.let { meta ->
                meta.thumbnail?.data?.owner?.header?.metadata?.let { record ->
                    TrackingInfoImpl(
                        videoId = record.count,
                        videoIdType = record.kind,
                        sectionTitle = sectionMetadata.name ?: "",
                        rank = rank,
                        totalItems = sectionMetadata.count,
                        row = sectionMetadata.position,
                        rowTitle = meta.artwork?.verticalArtwork?.basicImage?.text
                    )
                }
            }
        }

        companion object {
            var keyTable: CharArray? = null

            lateinit var toStringPrefix: String

            lateinit var fieldSeparator: String

            lateinit var rankSeparator: String

            init {
                initStrings(false)
            }

            @JvmStatic
            fun initStrings(repeat: Boolean) {
                if (repeat) {
                    initStrings(false)
                }
                fieldSeparator = decode("")
                toStringPrefix = decode("")
                rankSeparator = decode("")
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
                        // The step constant 16 gives this companion a table of its own.
                        key = (key + (key xor i) + 16) % 63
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

        override fun toString(): String = JsonFormatter.format(
            StringBuilder(toStringPrefix).append(data).append(fieldSeparator).append(sectionMetadata).append(rankSeparator),
            rank,
            ')'
        )
    }
}
