/*
 * XORs each input character with the same-position character of a 32767-character key stream,
 * which is built on the first call and cached in the companion. Also exposes UnionTypeDef39.type.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

class SchemaStrings private constructor() {
    val type: UnionType
        get() = UnionTypeDef39.type

    companion object {
        var keyStream: CharArray? = null

        @JvmStatic
        fun decrypt(input: String): String {
            var keyStream = keyStream

            // The key stream is built once and reused by later calls.
            if (keyStream == null) {
                keyStream = CharArray(32767)

                var current = 3

                for (index in 0 until 32767) {
                    // Each value stays within 0..62. For example, index 0 gives 3 + (3 xor 0) + 89
                    // = 95, and 95 % 63 = 32; index 1 gives 32 + 33 + 89 = 154, which becomes 28.
                    current = (current + (current xor index) + 89) % 63

                    keyStream[index] = current.toChar()
                }

                // Without this write-back to the companion field, every call would rebuild the
                // stream.
                Companion.keyStream = keyStream
            }

            val characters = input.toCharArray()
            val result = CharArray(characters.size)

            var index = 0
            while (index < characters.size) {
                val keyCharacter = keyStream[index].code
                val encryptedCharacter = characters[index].code
                // result starts zero-filled, so the added term is 0 and each output character is
                // input xor key. An input longer than 32767 characters would index past keyStream
                // and throw.
                result[index] = (encryptedCharacter.xor(keyCharacter) + result[index].code).toChar()

                index += 1
            }

            return String(result)
        }
    }
}
