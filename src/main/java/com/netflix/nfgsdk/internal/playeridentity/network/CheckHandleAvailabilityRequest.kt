package com.netflix.nfgsdk.internal.playeridentity.network

import app.graphql.schema.ResultCode
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

/**
 * Checking whether a handle is free for the player.
 */
class CheckHandleAvailabilityRequest {

    /** How the check ended, and the alert the server sent when the handle can't be had. */
    data class Result(
        val resultCode: ResultCode,
        val alertFields: AlertFields?,
    )
}
