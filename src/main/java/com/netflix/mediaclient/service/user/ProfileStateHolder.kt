/*
 * Implements ProfileStore around a ProfileAgentClass with a mutable pending flag that starts
 * false.
 */
package com.netflix.mediaclient.service.user

import app.agent.ProfileAgentClass

internal class ProfileStateHolder(val profileStore: ProfileAgentClass) : ProfileStore {
    override var pending = false
}
