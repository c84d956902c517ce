package logout

import android.os.Handler
import android.os.Looper
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import graphql.GraphQLRepositoryImpl

/**
 * The logout request of a client logout, over the GraphQL repository (null while there is no GraphQL
 * agent). The schema holds no logout operation: the server's side of the session ends with the MSL
 * user's tokens (see MslLogoutCommand), so the request only hands its outcome to the callback, on the
 * main thread.
 */
class LogoutRequest(private val repository: GraphQLRepositoryImpl?, private val callback: LogoutRequestCallback?) {

    fun execute() {
        Log.debug(logTag, executeMessage, repository)
        val done = callback ?: return
        Handler(Looper.getMainLooper()).post { done.onLogoutRequestDone(null, StatusCodes.OK) }
    }

    private companion object {
        val logTag = ""
        val executeMessage = ""
    }
}
