package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class ScalarFour(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromRawValue(rawValue: String): ScalarFour = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
