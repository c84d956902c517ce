package com.netflix.mediaclient.ui.menu

/**
 * Which discovery menu the menu screen opens with: the home menu before or after play, or the
 * profile gate; [path] names the server page it shows (hidden).
 */
enum class MenuSettingType(val path: String) {
    DISCOVERY_HOME_PRE_PLAY(GameSectionState.decryptString("")),
    DISCOVERY_HOME_POST_PLAY(GameSectionState.decryptString("")),
    DISCOVERY_PROFILE_GATE_PRE_PLAY(GameSectionState.decryptString("")),
}
