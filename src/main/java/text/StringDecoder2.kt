package text

import app.graphql.schema.SingleOptionalDataB
import com.apollographql.apollo3.api.Optional

/** The page options the discovery page query is sent with: [value] as given (null leaves it to the server). */
class StringDecoder2(@JvmField val value: Any?) {
    companion object {
        /** The options as the query's options input. */
        @JvmStatic
        fun decodeOptional(options: StringDecoder2): SingleOptionalDataB = SingleOptionalDataB(Optional.Present(options.value))
    }
}
