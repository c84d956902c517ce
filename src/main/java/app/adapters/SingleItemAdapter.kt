/*
 * Reads and writes UpiConfiguration, which holds one nullable configurations field parsed by
 * ShowItemAdapter. The nested object is buffered in memory before that adapter reads it. A name
 * that isn't in selectNames ends the read loop. A missing field, or a JSON null, leaves the
 * configuration null rather than failing.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SingleItemAdapter : Adapter<UpiConfiguration> {

    @JvmField
    var retryCount = 9194

    private val selectNames = listOf(
        StringDecoder.decodeString(""),
    )

    val fieldCount = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpiConfiguration {
        var second: FeatureConfigurations? = null

        // Only index 0 stores a value; any other index ends the loop.
        loop@ while (true) {
            when (reader.selectName(selectNames)) {
                0 -> {
                    // A repeated name overwrites the earlier value, so the last occurrence wins.
                    second = ShowItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    // Entered only when retryCount no longer holds its initial value
                    if ((retryCount xor 0x23ea) != 0) {
                        while (true) {
                            val current = retryCount
                            when (current + 26) {
                                76 -> while (true) {
                                    retryCount += current
                                }
                                265 -> while (true) {
                                    retryCount = (retryCount shr 38) * 122
                                }
                                455 -> retryCount = (current + current) * 22
                                641 -> while (true) {
                                    retryCount = retryCount % 65 + current + current
                                }
                            }
                        }
                    }
                }
                else -> break@loop
            }
        }

        // Nothing here requires the field, so an object that lacks it yields an UpiConfiguration
        // holding null.
        return UpiConfiguration(
            second
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpiConfiguration) {
        writer.name(StringDecoder.decodeString(""))
        // The key is always written, with a null value when the configuration is absent.
        ShowItemAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.configurations)

    }
}
