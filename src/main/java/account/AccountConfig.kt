package account

import profilegate.ProfileGateMode

/**
 * The account's configuration: its single sign-on settings and what to show before the game.
 */
data class AccountConfig(
    val ssoSettings: SsoSettings? = null,
    val profileGateMode: ProfileGateMode? = null,
)
