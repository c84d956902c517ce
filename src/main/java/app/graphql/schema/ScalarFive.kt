package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class ScalarFive(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromRawValue(rawValue: String): ScalarFive = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
