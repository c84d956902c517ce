package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class ScalarValueW(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun parse(rawValue: String): ScalarValueW = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
