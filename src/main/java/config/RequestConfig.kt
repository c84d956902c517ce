package config

import app.graphql.schema.FiveFieldInput

/** The two artwork inputs the discovery page and section queries are sent with. */
interface RequestConfig {
    fun primaryAccess(): FiveFieldInput

    fun secondaryAccess(): FiveFieldInput
}
