package com.netflix.mediaclient.servicemgr.interface_.user

/**
 * The signed-in user (the account's owner of the session), known by its guid.
 */
interface User {

    val userGuid: String?
}
