package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class CodeScalar(val value: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromRawValue(rawValue: String): CodeScalar = values().firstOrNull { it.value == rawValue } ?: UNKNOWN
    }
}
