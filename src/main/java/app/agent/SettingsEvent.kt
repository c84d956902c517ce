package app.agent

/**
 * What the device info agent does with its stored settings: take them in at start, take in an
 * update, or only make sure the store exists.
 */
enum class SettingsEvent {
    Initial,
    Update,
    None,
}
