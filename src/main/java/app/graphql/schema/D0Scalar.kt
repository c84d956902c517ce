package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class D0Scalar(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromString(rawValue: String): D0Scalar = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
