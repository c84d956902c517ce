package autologin

/** How asking the server for an auto-login token ended. */
enum class AutoLoginStatus {
    SUCCESS,
    FAILED,
}
