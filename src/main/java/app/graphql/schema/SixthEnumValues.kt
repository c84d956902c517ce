package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class SixthEnumValues(val value: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmField
        val type: EnumType = EnumType(NaxoDecryption.decrypt(""), values().map { it.value })
    }
}
