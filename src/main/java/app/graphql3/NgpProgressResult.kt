/*
 * Holds one GraphQL progress result whose concrete kind is named by __typename, with one nullable
 * field per possible kind: slot conflict, slot deletion success or validation error. equals and
 * hashCode walk the four properties in declaration order. toString interleaves them with labels
 * that the companion decodes during class initialization, which must happen before any instance
 * prints.
 */
package app.graphql3

import app.graphql3.FragmentA2
import app.graphql3.FragmentB2
import app.graphql3.FragmentC

public class NgpProgressResult(
  public val __typename: String,
  public val onNGPProgress_SlotConflictError: FragmentB2?,
  public val onNGPProgress_DeleteSlotSuccess: FragmentC?,
  public val onNGPProgress_ValidationError: FragmentA2?,
) {
  /**
   * Equal only when the type name and all three branch fields match. Two nulls in the same branch
   * count as matching.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NgpProgressResult) return false
    if (__typename != other.__typename) return false
    if (onNGPProgress_SlotConflictError != other.onNGPProgress_SlotConflictError) return false
    if (onNGPProgress_DeleteSlotSuccess != other.onNGPProgress_DeleteSlotSuccess) return false
    if (onNGPProgress_ValidationError != other.onNGPProgress_ValidationError) return false
    return true
  }

  /**
   * Example: a type name hashing to 2, a conflict branch hashing to 5 and the other branches null
   * give ((2*31+5)*31)*31 = 67*961 = 64387.
   */
  public override fun hashCode(): Int {
    var __result = __typename.hashCode()
    __result = 31 * __result + (onNGPProgress_SlotConflictError?.hashCode() ?: 0)
    __result = 31 * __result + (onNGPProgress_DeleteSlotSuccess?.hashCode() ?: 0)
    __result = 31 * __result + (onNGPProgress_ValidationError?.hashCode() ?: 0)
    return __result
  }

  /**
   * Fields print in declaration order even though the companion assigns the labels in a different
   * order. Each label is independent, so the order of assignment does not matter.
   */
  public override fun toString(): String = StringBuilder(toStringPrefix).append(__typename)
      .append(slotConflictErrorLabel).append(onNGPProgress_SlotConflictError)
      .append(deleteSlotSuccessLabel).append(onNGPProgress_DeleteSlotSuccess)
      .append(validationErrorLabel).append(onNGPProgress_ValidationError).append(')').toString()

  public companion object {
    internal lateinit var deleteSlotSuccessLabel: String

    internal lateinit var validationErrorLabel: String

    internal lateinit var slotConflictErrorLabel: String

    internal lateinit var typenameParameterName: String

    internal lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    // Decodes the strings used by toString.
    @JvmStatic
    public fun initStrings(again: Boolean) {
      // When again is true, all five labels are assigned by the nested call and then assigned once
      // more below.
      if (again) {
        initStrings(false)
      }
      deleteSlotSuccessLabel = StringDecoder.decode("")
      validationErrorLabel = StringDecoder.decode("")
      slotConflictErrorLabel = StringDecoder.decode("")
      typenameParameterName = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
    }
  }
}
