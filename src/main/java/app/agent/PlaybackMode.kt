package app.agent

/**
 * How the game's menu comes up when the server doesn't let the player straight in: not at all, over
 * the home screen ([PRIMARY]) or with the profile gate ([SECONDARY]).
 */
enum class PlaybackMode {
    NONE,
    PRIMARY,
    SECONDARY,
}
