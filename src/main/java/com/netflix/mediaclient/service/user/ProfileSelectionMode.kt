package com.netflix.mediaclient.service.user

/**
 * How a profile came to be selected: by the user, restored under the pin check, or set by the
 * server's profile list.
 */
enum class ProfileSelectionMode {
    USER_SELECTED,
    PIN_CHECK,
    SERVER_SYNC,
}
