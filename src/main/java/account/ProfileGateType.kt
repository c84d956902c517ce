package account

/**
 * What the player sees before the game when the account's settings ask for it: the profile gate,
 * the menu, or nothing.
 */
enum class ProfileGateType {
    NONE,
    GATE,
    MENU,
}
