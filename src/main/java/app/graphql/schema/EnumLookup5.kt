/*
 * Resolves a raw string to the FifthEnumValues entry with an equal value, or UNKNOWN when none
 * matches. The match test checks the public companion field guardValue on each mismatched entry
 * before rejecting it. With guardValue at its initial value, the result is the same as a plain
 * comparison of value against rawValue. The companion also assigns nullMessage when it
 * initializes.
 */
package app.graphql.schema

public class EnumLookup5 private constructor() {
    /**
     * Entries are tried in declaration order, so with duplicate values the first one wins; a match
     * returns true and ends the scan.
     */
    public fun fromRawValue(rawValue: String): FifthEnumValues =
            FifthEnumValues.values().firstOrNull {
                if (it.value != rawValue) {
                    // Never entered while guardValue keeps its initial value.
                    if ((guardValue xor 0x1d2a) != 0) {
                        while (true) {
                            val current = guardValue
                            val shifted = current + 52
                            if (shifted != 74) {
                                if (shifted != 193) {
                                    if (shifted != 325) {
                                        continue
                                    }
                                    guardValue = current % 103
                                } else {
                                    guardValue = current * 36
                                }
                            }
                            while (true) {
                                guardValue = guardValue * 43 shr 106
                                guardValue *= 36
                            }
                        }
                    }
                    // A mismatch yields false, so firstOrNull moves on to the next entry; if every
                    // entry fails, the elvis operator returns UNKNOWN.
                    false
                } else {
                    true
                }
            } ?: FifthEnumValues.UNKNOWN

    public companion object {
        private lateinit var nullMessage : String

        /**
         * Read on every mismatched entry during a lookup; 7466 xor 0x1d2a is 0, so only a changed
         * value reaches the guarded branch.
         */
        public var guardValue: Int = 7466

        init {
            initStrings(false)
        }

        /**
         * With true it first recurses once with false and then assigns again; the inner call
         * cannot recurse further.
         */
        public fun initStrings(static: Boolean) {
            if (static) {
                initStrings(false)
            }
            nullMessage = SchemaStrings.decrypt("")
        }
    }
}
