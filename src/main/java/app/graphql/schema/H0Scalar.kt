package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class H0Scalar(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromString(rawValue: String): H0Scalar = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
