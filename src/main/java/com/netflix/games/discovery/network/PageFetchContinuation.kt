/*
 * Rebuilds strings by XORing each input character with the entry at the same position in a shared
 * table that is built lazily.
 */
package com.netflix.games.discovery.network

internal class PageFetchContinuation {
    companion object {
        @JvmField
        var decodeTable: CharArray? = null

        @JvmStatic
        fun decode(encoded: String): String {
            return buildString {
                // The table is built and filled only while decodeTable is null, and an input
                // longer than 0x7FFF characters throws an index error.
                val characters = decodeTable ?: CharArray(0x7FFF).also {
                    decodeTable = it
                }.also {
                    var char = 3
                    for (i in it.indices) {
                        char = (char + (char xor i) + 66) % 63
                        it[i] = char.toChar()
                    }
                }
                for (i in encoded.indices) {
                    append((encoded[i].code xor characters[i].code).toChar())
                }
            }
        }
    }
}
