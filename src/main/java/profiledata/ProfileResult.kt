package profiledata

import com.netflix.mediaclient.servicemgr.interface_.user.User
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import java.util.ArrayList

/**
 * What a sign-in hands back: the account's user guid, its user and its profiles. The first profile
 * of the list is the one the sign-in selects.
 */
data class ProfileResult(
    val guid: String,
    val profileGuids: ArrayList<UserProfile>?,
    val user: User?,
) {
    fun profile(): UserProfile? = profileGuids?.firstOrNull()
}
