package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class FooterLinks(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    val value: String
        get() = rawValue

    companion object {
        @JvmField
        val type: EnumType = EnumType(NaxoDecryption.decrypt(""), values().map { it.rawValue })

        @JvmStatic
        fun fromRawValue(rawValue: String): FooterLinks = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
