package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class Y1Scalar(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    val value: String
        get() = rawValue

    companion object {
        @JvmStatic
        fun fromString(rawValue: String): Y1Scalar = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
