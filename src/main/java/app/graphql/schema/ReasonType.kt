package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class ReasonType(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun safeValueOf(rawValue: String): ReasonType = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
