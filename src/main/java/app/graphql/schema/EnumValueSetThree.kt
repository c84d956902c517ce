package app.graphql.schema

/** A schema enum; the values are those the code names, and [FALLBACK] stands for any other. */
enum class EnumValueSetThree(val rawValue: String) {
    FALLBACK("UNKNOWN__");
}
