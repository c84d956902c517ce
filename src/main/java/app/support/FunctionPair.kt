/*
 * Holds a composable action and a plain fallback callback. The companion builds its character
 * table lazily the first time decode runs, then XORs strings against it to set the two names it
 * stores. Its init calls initStrings once on first access, so the table exists before either name
 * is read.
 */
package app.support

import androidx.compose.runtime.Composable

class FunctionPair(
    val action: @Composable () -> Unit,
    val fallback: () -> Unit
) {
    companion object {
        /**
         * Null until the first decode call; after that it holds 32767 entries, each in 0..62
         * because every step ends with % 63 on a non-negative sum.
         */
        private var keyTable: CharArray? = null
        private var actionName: String = ""
        private var fallbackName: String = ""

        init {
            initStrings(false)
        }

        /** Decodes an obfuscated string by XOR-ing it with a generated key table. */
        fun decode(s: String): String {
            var kt = keyTable
            if (kt == null) {
                val size = Short.MAX_VALUE.toInt()
                val newKt = CharArray(size)
                var key = 3
                // Each entry depends on the previous key, so the table has to be filled in order
                // from index 0.
                for (i in 0 until size) {
                    key = (key + (key xor i) + 120) % 63
                    newKt[i] = key.toChar()
                }
                keyTable = newKt
                kt = newKt
            }
            val out = CharArray(s.length)
            val chars = s.toCharArray()
            // Character idx of the input is XORed with table entry idx, so decoding a result a
            // second time gives back the input.
            for (idx in 0 until s.length) {
                out[idx] = (chars[idx].toInt() xor kt[idx].toInt()).toChar()
            }
            return String(out)
        }

        fun initStrings(cleanupMode: Boolean) {
            // With cleanupMode true, the non-cleanup pass runs first and the names are then
            // assigned again.
            if (cleanupMode) {
                initStrings(false)
            }
            actionName = decode("").also { actionName = it }
            fallbackName = decode("").also { fallbackName = it }
        }
    }
}
