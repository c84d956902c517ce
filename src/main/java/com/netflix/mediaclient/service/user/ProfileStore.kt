package com.netflix.mediaclient.service.user

/**
 * The profile state the access checks read: whether a profile change is still pending.
 */
interface ProfileStore {
    var pending: Boolean
}
