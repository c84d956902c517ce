package text

import app.graphql.schema.SingleOptionalDataB
import com.apollographql.apollo3.api.Optional

/** The page options the discovery page query is sent with: [value] as given (null leaves it to the server). */
class PageOptions(@JvmField val value: Any?) {
    companion object {
        /** The options as the query's options input. */
        @JvmStatic
        fun toInput(options: PageOptions): SingleOptionalDataB = SingleOptionalDataB(Optional.Present(options.value))
    }
}
