/*
 * Wraps an Apollo failure together with an integer error code and a shared message decoded once.
 */
package com.netflix.games.progression.stats

import com.apollographql.apollo3.exception.ApolloException

class StatsException(val errorCode: Int, exception: ApolloException) : Exception(defaultMessage, exception) {
    companion object {
        private var defaultMessage: String = StatRecord.decode("")
    }
}
