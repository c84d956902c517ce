package signin

import analytics.AnalyticsSink
import app.graphql.schema.ResultCode
import app.graphql3.StringDecoder
import app.lifecycle.StatusCodes
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.StoredUserProfile
import com.netflix.mediaclient.servicemgr.interface_.user.User
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import graphql.GraphQLRepositoryImpl
import org.json.JSONObject
import profiledata.ProfileResult
import java.util.ArrayList

/**
 * Signs in with a single sign-on [token], or with the email and password of the login [params],
 * through the GraphQL [repository]. A single sign-on without a token is [StatusCodes.NO_SSO_TOKEN], no
 * network [StatusCodes.NO_NETWORK], any other failure or a result that isn't a success with a user guid
 * [StatusCodes.LOGIN_FAILURE]; a success hands back the account's guid, user and profiles as the login
 * data.
 */
class SignInUseCase(
    private val token: String?,
    private val language: String,
    private val repository: GraphQLRepositoryImpl,
    private val analytics: AnalyticsSink,
    private val params: LoginParams? = null,
) {

    /** The sign-in's [status] and, on success, the [loginData] the login completes with. */
    class Result(val status: Status, val loginData: ProfileResult?)

    suspend fun execute(): Result {
        if (params == null && token.isNullOrEmpty()) return Result(StatusCodes.NO_SSO_TOKEN, null)
        val result = try {
            repository.sendMutation(SignInMutation(token, language, params?.email, params?.password, params?.nonce, params?.rememberMe)).dataAssertNoErrors.result
        } catch (e: ApolloNetworkException) {
            Log.error(logTag, "" + e.localizedMessage)
            return Result(StatusCodes.NO_NETWORK, null)
        } catch (e: ApolloException) {
            Log.error(logTag, "" + e.localizedMessage)
            return Result(StatusCodes.LOGIN_FAILURE, null)
        }
        val guid = result?.userGuid
        if (result?.resultCode != ResultCode.SUCCESS || guid == null) {
            return Result(StatusCodes.LOGIN_FAILURE, null)
        }
        val profiles = result.profiles?.mapNotNullTo(ArrayList<UserProfile>()) { profile ->
            (profile as? Map<*, *>)?.let { StoredUserProfile(JSONObject(it)) }
        }
        val user = (result.user as? Map<*, *>)?.let { AccountUser(guid, JSONObject(it)) }
        return Result(StatusCodes.OK, ProfileResult(guid, profiles, user))
    }

    /** The signed-in user: its guid and the JSON object the server sent, which is what gets stored. */
    private class AccountUser(override val userGuid: String?, private val json: JSONObject) : User {
        override fun toString(): String = json.toString()
    }

    private companion object {
        val logTag = StringDecoder.decode("")
    }
}
