package com.netflix.mediaclient.ui.menu

/** Which discovery menu the menu screen opens with: the home menu before or after play, or the profile gate. */
enum class MenuSettingType {
    DISCOVERY_HOME_PRE_PLAY,
    DISCOVERY_HOME_POST_PLAY,
    DISCOVERY_PROFILE_GATE_PRE_PLAY,
}
