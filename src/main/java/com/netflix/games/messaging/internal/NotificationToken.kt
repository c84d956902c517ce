/*
 * Holds a push token that parse has checked is not blank; with the constructor private, parse and
 * its Result are the only way to make one.
 */
package com.netflix.games.messaging.internal

import com.netflix.games.Result
import unnamed.StringTable

/**
 * A push notification token.
 */
@JvmInline
value class NotificationToken private constructor(val value: String) {

    companion object {
        @JvmStatic
        fun parse(value: String): Result<NotificationToken, ParseError> {
            // isBlank rejects empty and whitespace-only input such as "  "; other values are kept
            // untrimmed.
            if (value.isBlank()) {
                return Result.Failure(ParseError.Blank)
            }
            return Result.Success(NotificationToken(value))
        }
    }

    override fun toString(): String = DeepLinksClientImpl.decode("") + value + ""

    sealed interface ParseError {
        object Blank : ParseError {
            override fun toString(): String = DeepLinksClientImpl.decode(StringTable.get(17070))
        }
    }
}
