package app.graphql.schema

/** A schema enum; the values are those the code names, and [UNKNOWN] stands for any other. */
enum class DeviceState(val rawValue: String) {
    DEFAULT("DEFAULT"),
    UNKNOWN("UNKNOWN__");

    companion object {
        @JvmStatic
        fun parse(rawValue: String): DeviceState = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
