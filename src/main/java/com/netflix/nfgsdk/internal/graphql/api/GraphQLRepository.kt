/*
 * Declares suspend functions that send Apollo GraphQL queries and mutations, each resolving to an
 * ApolloResponse typed by the operation's data. The nested Defaults companion fills two message
 * strings when it loads, through initStrings and decodeString, and decodeString builds the shared
 * keyTable on its first call.
 */
package com.netflix.nfgsdk.internal.graphql.api

import app.graphql.request.RequestOptions
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query

interface GraphQLRepository {

    suspend fun <D : Query.Data> sendQuery(
            query: Query<D>,
            tag: String = "",
            userToken: String = "",
    ): ApolloResponse<D>

    suspend fun <D : Mutation.Data> sendMutation(
            mutation: Mutation<D>,
            overrides: RequestOptions = RequestOptions.DEFAULT,
            tag: String = "",
            auth: Boolean = false,
            userToken: String = "",
    ): ApolloResponse<D>

    abstract class Defaults {

        companion object {
            private lateinit var queryUnsupportedMessage: String
            private lateinit var mutationUnsupportedMessage: String

            init {
                initStrings(false)
            }

            @JvmStatic
            fun initStrings(reinit: Boolean) {
                if (reinit) {
                    initStrings(false)
                }
                queryUnsupportedMessage = decodeString("")
                mutationUnsupportedMessage = decodeString("")
            }

            /**
             * Has no initializer, so sitting after the init block does not clear the table that
             * block's decodeString call already built.
             */
            lateinit var keyTable: CharArray

            // XORs each character with a key table that is built on first use
            @JvmStatic
            fun decodeString(ss: String): String {
                var prev = 3
                if (!this::keyTable.isInitialized) {
                    keyTable = CharArray(Short.MAX_VALUE.toInt())
                    for (ii in keyTable.indices) {
                        // Each entry feeds the next through prev, and the modulo keeps every entry
                        // in 0 to 62.
                        keyTable[ii] = (((prev xor ii) + prev + 81) % 63).also { prev = it }.toChar()
                    }
                }
                val decrypted = CharArray(ss.length)
                val encrypted = ss.toCharArray()
                for (ii in ss.indices) {
                    val d = decrypted[ii]
                    val e = encrypted[ii]
                    // The output array starts as zero chars, so each result char is just the input
                    // char XOR the key entry at the same index; a string longer than keyTable's
                    // 32767 entries would index past its end.
                    decrypted[ii] = (d + (e.code xor keyTable[ii].code)).toChar()
                }
                return String(decrypted)
            }
        }

    }
}
