package profilegate

/**
 * The profile-gate mode the account's configuration sets: show the profile gate, show the menu,
 * or neither.
 */
enum class ProfileGateMode {
    NONE,
    GATE,
    MENU,
}
