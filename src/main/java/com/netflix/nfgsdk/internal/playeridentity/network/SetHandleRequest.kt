package com.netflix.nfgsdk.internal.playeridentity.network

import app.graphql.schema.ResultCode
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

/**
 * Setting the player's handle.
 */
class SetHandleRequest {

    /** How setting the handle ended, the alert the server sent with an error, and the handle set. */
    data class Result(
        val resultCode: ResultCode,
        val alertFields: AlertFields?,
        val handle: String?,
    )
}
