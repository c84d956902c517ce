package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class BooleanTypes(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmField
        val type: EnumType = EnumType(NaxoDecryption.decrypt(""), values().map { it.rawValue })

        @JvmStatic
        fun fromRawValue(rawValue: String): BooleanTypes = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
