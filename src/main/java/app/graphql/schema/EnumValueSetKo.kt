package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class EnumValueSetKo(val value: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromString(rawValue: String): EnumValueSetKo = values().firstOrNull { it.value == rawValue } ?: UNKNOWN
    }
}
