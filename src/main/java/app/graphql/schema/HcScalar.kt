package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class HcScalar(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromString(rawValue: String): HcScalar = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
