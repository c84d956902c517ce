/*
 * Mutation result that wraps one nullable payload. equals compares that payload, and hashCode
 * returns its hash, or 0 when it is absent. The public hashSeed in the companion is read only on
 * the null path. toString uses a prefix that the companion decodes at class initialization.
 */
package app.graphql3

import com.apollographql.apollo3.api.Mutation

public data class CheckAccessData(
  public val checkAccess: ConditionalPayloadData?,
) : Mutation.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CheckAccessData) return false
    if (checkAccess != other.checkAccess) return false
    return true
  }

  public override fun hashCode(): Int {
    val checkAccess = this.checkAccess
    val hash: Int
    // With hashSeed at its starting value of 4654, the guard below is false, so a null payload
    // hashes straight to 0. Two instances with null payloads are equal, so they must share that
    // hash.
    if (checkAccess == null) {
      // Only entered when hashSeed has been lowered below its initial value.
      if (hashSeed <= 4653) {
        while (true) {
          val current = hashSeed
          val shifted = current + 26
          var next: Int
          if (shifted != 88) {
            if (shifted != 135) {
              if (shifted != 284) {
                if (shifted != 367) {
                  continue
                }
                hashSeed = (current xor 0xdcf) * 96
                continue
              }
              hashSeed = (current % 23) xor 0x92b
              break
            }
            next = (current % 61 + current) % 35
          } else {
            next = hashSeed + current
          }
          while (true) {
            hashSeed = next
            next = hashSeed + current
          }
        }
      }
      hash = 0
    } else {
      hash = checkAccess.hashCode()
    }
    return hash
  }

  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(checkAccess)
          .append(')')
          .toString()

  public companion object {
    // JvmField exposes this as a public, mutable static field. A caller that sets it to 4653 or
    // less changes which path hashCode takes for a null payload.
    @JvmField
    public var hashSeed: Int = 4654

    private lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(recurse: Boolean) {
      if (recurse) {
        initStrings(false)
      }
      toStringPrefix = StringDecoder.decode("")
    }
  }
}
