package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class EnumValues32(val rawValue: String) {
    UNKNOWN("UNKNOWN__");
}
