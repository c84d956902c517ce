/*
 * Pairs one game section with its loading state. Its companion holds the decryptString helper,
 * which every companion in this package calls to build its toString text. The helper fills a
 * shared key table on first use. It then combines each input char with the table entry at the same
 * position.
 */
package com.netflix.mediaclient.ui.menu

import com.netflix.games.discovery.models.GameSection

public final data class GameSectionState(
    public val data: GameSection,
    public val sectionLoadingState: LoadingState = LoadingState.INITIAL
) {
    override fun toString(): String {
        return StringBuilder(toStringPrefix).append(data).append(toStringSeparator)
            .append(sectionLoadingState).append(')').toString()
    }

    public final companion object {
        @JvmField
        public var keyTable: CharArray? = null
        
        private final lateinit var toStringPrefix: String
        
        private final lateinit var toStringSeparator: String
        
        /**
         * Decodes an obfuscated string by XOR-ing each char with a lazily generated key table.
         */
        @JvmStatic
        public final fun decryptString(encrypted: String): String {
            // The table is built once and reused by later calls. Each entry is taken modulo 63 of
            // a non-negative sum, so it lies between 0 and 62.
            if (keyTable == null) {
                val table = CharArray(32767)
                var key = 3
                for (index in 0 until 32767) {
                    key = (key + (key xor index) + 101) % 63
                    table[index] = key.toChar()
                }
                keyTable = table
            }
            val table = keyTable!!
            val result = CharArray(encrypted.length)
            val source = encrypted.toCharArray()
            // The result array starts as zero chars, so each output char is the source char XORed
            // with its table entry. Input longer than 32767 chars would index past the table and
            // throw.
            for (index in 0 until encrypted.length) {
                result[index] = (result[index].code + (source[index].code xor table[index].code)).toChar()
            }
            return String(result)
        }
        
        init {
            toStringPrefix = decryptString("")
            toStringSeparator = decryptString("")
        }
    }
}
