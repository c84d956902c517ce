package com.netflix.mediaclient.service.user

import account.AccountAgent

/**
 * The profile-gate configuration read from the account agent's configuration, unless it is to be
 * ignored.
 */
class ProfileGateConfigImpl(
    val accountAgent: AccountAgent,
    val ignoreAccountConfig: Boolean,
) : ProfileGateConfig
