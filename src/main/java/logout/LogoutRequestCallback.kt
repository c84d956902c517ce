package logout

import com.netflix.mediaclient.android.app.Status

/**
 * Told when the logout request to the server is done, with the account it was for and its status.
 */
interface LogoutRequestCallback {

    fun onLogoutRequestDone(accountId: String?, res: Status)
}
