package com.netflix.games.messaging.internal

import com.netflix.games.Result

interface DeepLinksService {
    suspend fun handleDeepLink(deepLinkUrl: String, processedByGame: Boolean): Result<Unit, HandleDeepLinkError>

    sealed interface HandleDeepLinkError {

        /**
         * The provided URL seems invalid syntactically.
         */
        data class MalformedUrl(val url: String) : HandleDeepLinkError {

            override fun toString(): String = DeepLinksClientImpl.decode("") + url + ""
        }

        /**
         * An exception was thrown while trying to handle the deep link.
         */
        data class System(val throwable: Throwable) : HandleDeepLinkError {

            override fun toString(): String = DeepLinksClientImpl.decode("") + throwable + ""
        }
    }
}
