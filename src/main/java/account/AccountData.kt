package account

import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/** The account's data after a refresh: its profiles. */
class AccountData(val profiles: List<UserProfile>)
