/*
 * Immutable value holding a name, an alias and an Apollo Optional of arguments. equals and
 * hashCode use the same three fields, so equal instances hash alike, and toString builds its text
 * from companion strings set at class initialization.
 */
package app.graphql.schema

import app.hash.HashCombiner
import com.apollographql.apollo3.api.Optional

class NamedOptionalValue {
    val name: String
    val alias: String
    val arguments: Optional<*>

    constructor(name: String, alias: String, arguments: Optional<*>) {
        this.name = name
        this.alias = alias
        this.arguments = arguments
    }

    /**
     * Starts from name.hashCode() times 31, folds in alias through HashCombiner.combine with 31,
     * then adds arguments.hashCode().
     */
    override fun hashCode(): Int {
        val seed: Int = name.hashCode() * 31
        val combined: Int = HashCombiner.combine(alias, seed, 31)
        return arguments.hashCode() + combined
    }

    /**
     * Compares name, then alias, then arguments, returning false at the first difference;
     * arguments rely on Optional's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is NamedOptionalValue) {
            return false
        } else {
            if (name == other.name) {
                if (alias != other.alias) {
                    return false
                }

                return arguments == other.arguments
            } else {
                return false
            }
        }
    }

    /**
     * Writes prefixText, name, aliasSeparator, alias and argumentsSeparator into a builder, then
     * hands it with arguments and a closing ')' to ListFormatter.appendAndBuild, whose result is
     * returned.
     */
    override fun toString(): String {
        return ListFormatter.appendAndBuild(
            StringBuilder(prefixText).append(name).append(aliasSeparator).append(alias).append(argumentsSeparator),
            arguments,
            ')'
        )
    }

    // Strings for the parameter checks and toString()
    @Suppress("DEPRECATION")
    companion object {
        lateinit var paramNameName: String
        lateinit var paramNameArguments: String
        lateinit var argumentsSeparator: String
        lateinit var prefixText: String
        lateinit var aliasSeparator: String
        lateinit var paramNameAlias: String

        init {
            initConstants(false)
        }

        /**
         * Passing true assigns every field twice, first through the nested call.
         */
        fun initConstants(recursive: Boolean) {
            if (recursive) initConstants(false)
            paramNameName =
                SchemaStrings.decrypt("")
            paramNameArguments =
                SchemaStrings.decrypt("")
            argumentsSeparator =
                SchemaStrings.decrypt("")
            prefixText =
                SchemaStrings.decrypt("")
            aliasSeparator =
                SchemaStrings.decrypt("")
            paramNameAlias =
                SchemaStrings.decrypt("")
        }
    }
}
