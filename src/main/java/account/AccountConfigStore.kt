package account

/**
 * Holds the account's configuration in use: the default one (single sign-on and shared logout on,
 * no profile gate mode) while the server has sent none.
 */
class AccountConfigStore {

    @Volatile
    private var config: AccountConfig = AccountConfig()

    fun currentConfig(): AccountConfig = config
}
