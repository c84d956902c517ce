package com.netflix.mediaclient.service.msg

import com.netflix.mediaclient.android.app.Status

/**
 * Answers a notification token request: success, or the status it failed with.
 */
interface StatusResultListener {

    fun onSuccess()

    fun onError(status: Status)
}
