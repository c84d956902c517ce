/*
 * Holds a four-part key: scope, revision, namespace and key. Two keys are compared field by field.
 * hashCode and toString hand their intermediate values to HashCombiner and JsonFormatter. The
 * companion fills the text pieces that toString joins.
 */
package app.zenvadex.queue

import app.hash.HashCombiner
import app.hash.JsonFormatter

class QueueKey(
    scope: String,
    revision: Int,
    namespace: String,
    key: String
) {
    val scope: String = scope
    val revision: Int = revision
    val namespace: String = namespace
    val key: String = key

    /**
     * Two keys are equal only when all four fields match. A reference to the same object returns
     * true at once.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueueKey) return false
        if (this.scope != other.scope) return false
        if (this.namespace != other.namespace) return false
        if (this.key != other.key) return false
        if (this.revision != other.revision) return false
        return true
    }

    override fun hashCode(): Int {
        // The chain starts from the scope hash times 31. Namespace and key are folded in through
        // HashCombiner, and revision is added last, so equal keys get equal hashes, as equals
        // requires.
        var result = this.scope.hashCode() * 31
        result = HashCombiner.combine(this.namespace, result, 31)
        result = HashCombiner.combine(this.key, result, 31)
        // Revision is added rather than multiplied in. Revisions 1 and 2 of keys that are
        // otherwise equal therefore hash exactly one apart, even after overflow.
        result += this.revision
        return result
    }

    override fun toString(): String {
        // The order is prefix, scope, separatorA, namespace, separatorB, key, suffix.
        // JsonFormatter then gets the builder, the revision and a closing ')'.
        val sb = StringBuilder(prefixText)
        sb.append(this.scope)
        sb.append(separatorA)
        sb.append(this.namespace)
        sb.append(separatorB)
        sb.append(this.key)
        sb.append(suffixText)
        return JsonFormatter.format(sb, this.revision, ')')
    }

    companion object {
        var nullMessageB = ""
        var nullMessageA = ""
        var prefixText = ""
        var separatorA = ""
        var suffixText = ""
        var nullMessageC = ""
        var separatorB = ""

        init {
            initStrings(false)
        }

        /**
         * When z is true, the body runs twice, because the nested call passes false. Each run
         * reassigns the same seven strings.
         */
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }

            nullMessageB = AccessController.decode("")
            nullMessageA = AccessController.decode("")
            prefixText = AccessController.decode("")
            separatorA = AccessController.decode("")
            suffixText = AccessController.decode("")
            nullMessageC = AccessController.decode("")
            separatorB = AccessController.decode("")
        }
    }
}
