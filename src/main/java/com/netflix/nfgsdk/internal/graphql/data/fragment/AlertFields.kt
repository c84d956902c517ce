/*
 * Holds an alert's response data as a tree of immutable value classes. AlertFields keeps two text
 * blocks, an alertType string and two optional actions, and each action wraps an optional label.
 * Each label, like each text block, pairs a __typename with LocalizedStringFields. Equality and
 * hashing work field by field in declaration order, so two trees are equal when every nested value
 * is equal. Each class's toString joins labels kept in its companion with its field values, and
 * the companion's init block calls initStrings to fill those labels before any instance of the
 * class can read them.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import app.adapters.LocalizedStringFields
import com.apollographql.apollo3.api.Fragment

/**
 * Every property is nullable, so a field left unset while reading JSON simply stays null here
 * rather than failing construction.
 */
public class AlertFields(
  public val title: Header?,
  public val message: Title?,
  public val alertType: String?,
  public val primaryAction: PrimaryAction?,
  public val secondaryAction: SecondaryAction?,
) : Fragment.Data {
  /**
   * Checks the five properties in declaration order and returns false at the first mismatch; two
   * nulls count as equal, and a null never equals a non-null value.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AlertFields) return false
    if (title != other.title) return false
    if (message != other.message) return false
    if (alertType != other.alertType) return false
    if (primaryAction != other.primaryAction) return false
    if (secondaryAction != other.secondaryAction) return false
    return true
  }

  /**
   * Folds each property with the usual 31 multiplier, using 0 for null; example: only alertType
   * set to "a" (hash 97) gives 0, 0, 97, 3007, then 93217.
   */
  public override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + (message?.hashCode() ?: 0)
    result = 31 * result + (alertType?.hashCode() ?: 0)
    result = 31 * result + (primaryAction?.hashCode() ?: 0)
    if (secondaryAction == null) {
      // Obfuscation guard: skipped while hashState keeps its initial value.
      if ((hashState xor 0x426) != 0) {
        var current: Int
        do {
          current = hashState
        } while (current + 130 != 95)
        hashState = current shr 64 xor 0x71e
      }
    }
    result = 31 * result + (secondaryAction?.hashCode() ?: 0)
    return result
  }

  /**
   * Emits the prefix and title, then each later value after its own label, closing with ')'; a
   * null property is appended as the text null.
   */
  public override fun toString(): String = buildString {
    append(toStringPrefix).append(title).append(messageLabel).append(message).append(alertTypeLabel)
    append(alertType).append(primaryActionLabel).append(primaryAction).append(secondaryActionLabel)
    append(secondaryAction).append(')')
  }

  /**
   * Text block for title; both properties are non-null, so equals and hashCode need no null
   * checks.
   */
  public class Header(
    public val __typename: String,
    public val localizedStringFields: LocalizedStringFields,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Header) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    /**
     * Example: a __typename of "A" (hash 65) and LocalizedStringFields hash h give 31 * 65 + h =
     * 2015 + h.
     */
    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    public override fun toString(): String = buildString {
      append(toStringPrefix).append(__typename).append(localizedStringsLabel)
      append(localizedStringFields).append(')')
    }

    public companion object {
      private lateinit var toStringPrefix: String

      private lateinit var __typenameName: String

      private lateinit var localizedStringFieldsName: String

      private lateinit var localizedStringsLabel: String

      /**
       * With recursionInhibitor true it first runs itself once with false and then assigns every
       * field again, so all fields end up set either way; the init block uses false for a single
       * pass.
       */
      @JvmStatic
      public fun initStrings(recursionInhibitor: Boolean) {
        if (recursionInhibitor) initStrings(false)
        toStringPrefix = StringDecoder.decode("")
        __typenameName = StringDecoder.decode("")
        localizedStringsLabel = StringDecoder.decode("")
        localizedStringFieldsName = StringDecoder.decode("")
      }

      init {
        initStrings(false)
      }
    }
  }

  /**
   * Same shape and rules as Header, but a Title never equals a Header holding the same values,
   * because equals checks the exact type with is.
   */
  public class Title(
    public val __typename: String,
    public val localizedStringFields: LocalizedStringFields,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Title) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    public override fun toString(): String = buildString {
      append(toStringPrefix).append(__typename).append(localizedStringsLabel)
      append(localizedStringFields).append(')')
    }

    public companion object {
      private lateinit var __typenameName: String

      private lateinit var localizedStringFieldsName: String

      private lateinit var localizedStringsLabel: String

      private lateinit var toStringPrefix: String

      @JvmStatic
      public fun initStrings(recursionInhibitor: Boolean) {
        if (recursionInhibitor) initStrings(false)
        __typenameName = StringDecoder.decode("")
        localizedStringFieldsName = StringDecoder.decode("")
        toStringPrefix = StringDecoder.decode("")
        localizedStringsLabel = StringDecoder.decode("")
      }

      init {
        initStrings(false)
      }
    }
  }

  /**
   * Wraps one optional label, so two PrimaryActions with null labels are equal and share hash 0.
   */
  public class PrimaryAction(
    public val label: PrimaryActionLabel?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PrimaryAction) return false
      if (label != other.label) return false
      return true
    }

    public override fun hashCode(): Int {
      // Obfuscation guard: skipped while hashState keeps its initial value.
      if (label == null && hashState <= 1896) {
        while (true) {
          val current = hashState
          val shifted = current + 26
          if (shifted != 72) {
            if (shifted != 126) continue
          } else {
            hashState = current * 31
          }
          hashState = (hashState xor 0xa17) + current
          break
        }
      }
      return label?.hashCode() ?: 0
    }

    public override fun toString(): String = buildString {
      append(toStringPrefix).append(label).append(')')
    }

    public companion object {
      private lateinit var toStringPrefix: String

      @JvmField
      public var hashState: Int = 1897

      @JvmStatic
      public fun initStrings(recursionInhibitor: Boolean) {
        if (recursionInhibitor) initStrings(false)
        toStringPrefix = StringDecoder.decode("")
      }

      init {
        initStrings(false)
      }
    }
  }

  /**
   * Label of the primary action, with the same non-null pair and hashing scheme as Header.
   */
  public class PrimaryActionLabel(
    public val __typename: String,
    public val localizedStringFields: LocalizedStringFields,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PrimaryActionLabel) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    public override fun toString(): String = buildString {
      append(toStringPrefix).append(__typename).append(localizedStringsLabel)
      append(localizedStringFields).append(')')
    }

    public companion object {
      private lateinit var toStringPrefix: String

      private lateinit var __typenameName: String

      private lateinit var localizedStringFieldsName: String

      private lateinit var localizedStringsLabel: String

      @JvmStatic
      public fun initStrings(recursionInhibitor: Boolean) {
        if (recursionInhibitor) initStrings(false)
        __typenameName = StringDecoder.decode("")
        toStringPrefix = StringDecoder.decode("")
        localizedStringsLabel = StringDecoder.decode("")
        localizedStringFieldsName = StringDecoder.decode("")
      }

      init {
        initStrings(false)
      }
    }
  }

  /**
   * Secondary counterpart of PrimaryAction, holding an optional SecondaryActionLabel.
   */
  public class SecondaryAction(
    public val label: SecondaryActionLabel?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SecondaryAction) return false
      if (label != other.label) return false
      return true
    }

    /**
     * Uses Kotlin's Any?.hashCode extension, which yields 0 for a null label, so the result for a
     * missing label matches PrimaryAction's.
     */
    public override fun hashCode(): Int = label.hashCode()

    public override fun toString(): String = buildString {
      append(toStringPrefix).append(label).append(')')
    }

    public companion object {
      private lateinit var toStringPrefix: String

      @JvmStatic
      public fun initStrings(recursionInhibitor: Boolean) {
        if (recursionInhibitor) initStrings(false)
        toStringPrefix = StringDecoder.decode("")
      }

      init {
        initStrings(false)
      }
    }
  }

  /**
   * Label of the secondary action; equals and hashCode follow the same two-field pattern as
   * Header.
   */
  public class SecondaryActionLabel(
    public val __typename: String,
    public val localizedStringFields: LocalizedStringFields,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SecondaryActionLabel) return false
      if (__typename != other.__typename) return false
      if (localizedStringFields != other.localizedStringFields) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + localizedStringFields.hashCode()
      return result
    }

    public override fun toString(): String = buildString {
      append(toStringPrefix).append(__typename).append(localizedStringsLabel)
      append(localizedStringFields).append(')')
    }

    public companion object {
      private lateinit var toStringPrefix: String

      private lateinit var __typenameName: String

      private lateinit var localizedStringFieldsName: String

      private lateinit var localizedStringsLabel: String

      @JvmStatic
      public fun initStrings(recursionInhibitor: Boolean) {
        if (recursionInhibitor) initStrings(false)
        localizedStringsLabel = StringDecoder.decode("")
        __typenameName = StringDecoder.decode("")
        localizedStringFieldsName = StringDecoder.decode("")
        toStringPrefix = StringDecoder.decode("")
      }

      init {
        initStrings(false)
      }
    }
  }

  /**
   * Holds the labels that AlertFields.toString places between values; initStrings fills all five
   * before any instance method can use them.
   */
  public companion object {
    private lateinit var toStringPrefix: String

    private lateinit var messageLabel: String

    private lateinit var alertTypeLabel: String

    private lateinit var primaryActionLabel: String

    private lateinit var secondaryActionLabel: String

    @JvmField
    public var hashState: Int = 1062

    @JvmStatic
    public fun initStrings(recursionInhibitor: Boolean) {
      if (recursionInhibitor) initStrings(false)
      secondaryActionLabel = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
      alertTypeLabel = StringDecoder.decode("")
      messageLabel = StringDecoder.decode("")
      primaryActionLabel = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
