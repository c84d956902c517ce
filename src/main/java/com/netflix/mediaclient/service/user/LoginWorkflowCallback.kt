package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.android.app.Status

/** Told how an email and password login ended. */
interface LoginWorkflowCallback {
    fun onPasswordLoginComplete(status: Status)
}
