package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class EnumValues33(val rawValue: String) {
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromString(rawValue: String): EnumValues33 = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
