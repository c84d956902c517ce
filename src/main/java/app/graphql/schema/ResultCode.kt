package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class ResultCode(val value: String) {
    ERROR("ERROR"),
    INVALID_HANDLE("INVALID_HANDLE"),
    NO_NETWORK("NO_NETWORK"),
    SUCCESS("SUCCESS"),
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun fromRawValue(rawValue: String): ResultCode = values().firstOrNull { it.value == rawValue } ?: UNKNOWN
    }
}
