/*
 * Turns a status Bundle into a BaseStatus. It reads a numeric code and matches it against the
 * StatusCode entries, then copies a success flag and a message into a MessageStatus. The bundle
 * keys are decoded strings that initStrings assigns when the object loads, so they are set before
 * any parse.
 */
package com.netflix.mediaclient.util

import android.os.Bundle
import com.netflix.mediaclient.StatusCode
import app.lifecycle.BaseStatus
import app.lifecycle.MessageStatus
import app.lifecycle.StatusCodes

object BundleStatusParser {

    private lateinit var boolKey: String

    private lateinit var messageKey: String

    private lateinit var nullCheckMessage: String

    private lateinit var statusKey: String

    init {
        initStrings(false)
    }
    fun parseStatus(bundle: Bundle, statusCode: Int): BaseStatus {
        val status: BaseStatus
        // The caller's statusCode is used only when the bundle holds no int under the key.
        val statusCodeValue = bundle.getInt(statusKey, statusCode)
        val statusCodeEntry = StatusCode.values().find { it != null && statusCodeValue == it.value }
        // A code that no StatusCode entry carries yields StatusCodes.UNKNOWN, and no flag or
        // message is read.
        status = if (statusCodeEntry == null) {
            StatusCodes.UNKNOWN
        } else {
            val localStatus = MessageStatus(statusCodeEntry)
            localStatus.success = bundle.getBoolean(boolKey, false)
            localStatus.message = bundle.getString(messageKey)
            localStatus
        }
        return status
    }

    fun initStrings(value: Boolean) {
        if (value) {
            initStrings(false)
        }
        nullCheckMessage = NavigationHelper.decodeString("")
        boolKey = NavigationHelper.decodeString("")
        statusKey = NavigationHelper.decodeString("")
        messageKey = NavigationHelper.decodeString("")
    }
}
