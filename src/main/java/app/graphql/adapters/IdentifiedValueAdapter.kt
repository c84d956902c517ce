/*
 * Holds the string decoder used by the adapters in this package and also converts
 * ConditionalTypeFirst values. decryptString builds one key table on its first call and keeps it
 * in keyTable for all later calls. scrambleState is a public mutable field; the other adapters
 * reset it to 5252 in their init blocks, and fromJson reads it after each id value and may rewrite
 * it. fromJson maps field index 0 to lastId and index 1 to firstId, and toJson writes them in that
 * order.
 */
package app.graphql.adapters

import app.graphql3.ConditionalTypeFirst
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdentifiedValueAdapter : Adapter<ConditionalTypeFirst> {

    @JvmField
    var scrambleState = 5252

    @JvmField
    var key = 0

    @JvmField
    var keySeed = 0

    @JvmField
    var seed = 0

    @JvmField
    var state = 0

    @JvmField
    var stringKey = 0

    @JvmField
    var keyTable: CharArray? = null

    // Decodes a string by XOR-ing each char with a generated key table.
    @JvmStatic
    fun decryptString(input: String): String {

        // The table is built only once. Every entry is prev modulo 63, and all the terms stay
        // non-negative, so each key char has a code from 0 to 62.
        if (keyTable == null) {
            keyTable = CharArray(32767)

            var prev = 3
            for (i in 0 until 32767) {
                prev = (prev + (i xor prev) + 109) % 63
                keyTable!![i] = prev.toChar()
            }
        }

        val buf = CharArray(input.length)
        val inp = input.toCharArray()

        // Only 32767 table entries exist, so an input longer than that throws
        // ArrayIndexOutOfBoundsException.
        for (i in input.indices) {
            // buf starts as all zero chars, so adding the XOR result gives a char whose code is
            // exactly the input code xor the key code.
            buf[i] = buf[i] + (inp[i].code xor keyTable!![i].code)
        }

        return String(buf)

    }

    private val FIELD_NAMES = listOf(
            decryptString(""),
            decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConditionalTypeFirst {
        var id: String? = null
        var firstId: Int? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> {
                    id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Only runs when scrambleState differs from 5252.
                    if ((scrambleState xor 0x1484) != 0) {
                        while (true) {
                            // This local state shadows the object's state field; only
                            // scrambleState is read and updated. Traced for a start value of 25:
                            // shifted is 64, scrambleState becomes 25 + 25 = 50, and 50 % 121
                            // leaves 50.
                            val state = scrambleState
                            val shifted = state + 39
                            if (shifted != 38) {
                                if (shifted != 46) {
                                    if (shifted != 64) {
                                        continue
                                    }
                                } else {
                                    // Kotlin uses only the low five bits of an Int shift count, so
                                    // shr 125 shifts by 29. For a start value of 7 this gives (28
                                    // xor 0x10c1) shr 29 = 0; adding 7 and taking % 121 then gives
                                    // 7.
                                    scrambleState = (state * 4 xor 0x10c1) shr 125
                                }
                                scrambleState += state
                            }
                            // A start value of -1 makes shifted 38 and skips the addition, and -1
                            // % 121 stays -1 because Kotlin's remainder keeps the sign of the
                            // dividend.
                            scrambleState %= 121
                            break
                        }
                    }
                }
                1 -> firstId = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If either field is missing from the object, its local stays null and !! throws
        // NullPointerException.
        return ConditionalTypeFirst(
                lastId = id!!,
                firstId = firstId!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConditionalTypeFirst) {
        writer.name(decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.lastId)

        writer.name(decryptString(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.firstId)
    }
}
