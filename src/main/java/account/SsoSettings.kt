package account

/**
 * The account's single sign-on settings: whether sign-on from another app of the account is turned
 * off, and whether a logout in another app is followed here. Unset means not turned off.
 */
data class SsoSettings(
    val ssoDisabled: Boolean? = null,
    val sharedLogoutDisabled: Boolean? = null,
)
