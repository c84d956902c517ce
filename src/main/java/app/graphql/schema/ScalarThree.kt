package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class ScalarThree(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromRawValue(rawValue: String): ScalarThree = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
