package autologin

/** The answer to an auto-login token request: its [status] and, on success, the [token]. */
data class AutoLoginResult(
    val status: AutoLoginStatus,
    val token: String?,
)
