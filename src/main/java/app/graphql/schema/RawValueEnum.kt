package app.graphql.schema

/** A schema enum; the values are those the code names, and [unknown] stands for any other. */
enum class RawValueEnum(val rawValue: String) {
    unknown("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromRawValue(rawValue: String): RawValueEnum = values().firstOrNull { it.rawValue == rawValue } ?: unknown
    }
}
