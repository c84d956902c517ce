/*
 * Holds a fragment's item data as a Fragment.Data value: a key, a title, flags, a cover and four
 * nested objects. Equality compares each field, the hash mixes the same fields, and toString is
 * built from separator strings that the companion decodes when the class loads.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Fragment
import app.hash.HashCombiner

class ItemFragment3(
  val primaryKey: String,
  val title: String,
  val description: String?,
  val featured: Boolean?,
  val hidden: Boolean?,
  val archived: Boolean?,
  val coverUrl: String?,
  val author: ArchivedAchievementError?,
  val stats: SectionData?,
  val media: PaymentMethodOptions?,
  val links: LanguagePreference?
) : Fragment.Data {
  /**
   * Fields are compared in declaration order, and the first mismatch returns false. Nested objects
   * use their own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ItemFragment3) return false
    if (primaryKey != other.primaryKey) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (featured != other.featured) return false
    if (hidden != other.hidden) return false
    if (archived != other.archived) return false
    if (coverUrl != other.coverUrl) return false
    if (author != other.author) return false
    if (stats != other.stats) return false
    if (media != other.media) return false
    if (links != other.links) return false
    return true
  }

  override fun hashCode(): Int {
    // Every field takes part, matching equals. Each nullable field adds its hash, or 0 for null,
    // and then the total is multiplied by 31. links is added last with no multiply. With every
    // nullable field null, the result is the HashCombiner value times 31 to the eighth power,
    // wrapping on Int overflow.
    var result = primaryKey.hashCode() * 31
    result = HashCombiner.combine(title, result, 31)
    result = (result + (description?.hashCode() ?: 0)) * 31
    result = (result + (featured?.hashCode() ?: 0)) * 31
    result = (result + (hidden?.hashCode() ?: 0)) * 31
    result = (result + (archived?.hashCode() ?: 0)) * 31
    result = (result + (coverUrl?.hashCode() ?: 0)) * 31
    result = (result + (author?.hashCode() ?: 0)) * 31
    result = (result + (stats?.hashCode() ?: 0)) * 31
    result = (result + (media?.hashCode() ?: 0)) * 31
    result += links?.hashCode() ?: 0
    return result
  }

  /**
   * Values appear in field order, each after its own separator, and the text closes with ')'. A
   * null field prints as null.
   */
  override fun toString(): String = buildString {
    append(toStringHead)
    append(primaryKey)
    append(toStringSep1)
    append(title)
    append(toStringSep2)
    append(description)
    append(toStringSep5)
    append(featured)
    append(toStringSep3)
    append(hidden)
    append(toStringSep4)
    append(archived)
    append(toStringSep6)
    append(coverUrl)
    append(toStringSep7)
    append(author)
    append(toStringSep8)
    append(stats)
    append(toStringSep9)
    append(media)
    append(toStringSep10)
    append(links)
    append(')')
  }

  companion object {
  		private var toStringSep8 = ""

  		private var primaryKeyNullMessage = ""

  		private var toStringSep2 = ""

  		private var titleNullMessage = ""

  		private var toStringSep1 = ""

  		private var toStringSep3 = ""

  		private var toStringSep6 = ""

  		private var toStringSep7 = ""

  		private var toStringHead = ""

  		private var toStringSep9 = ""

  		private var toStringSep10 = ""

  		private var toStringSep5 = ""

  		private var toStringSep4 = ""

  		@JvmStatic
  		fun initStrings(again: Boolean) {
  			if (again) initStrings(false)

  			toStringSep8 = decodeString("")

  			primaryKeyNullMessage = decodeString("")

  			toStringSep2 = decodeString("")

  			titleNullMessage = decodeString("")

  			toStringSep1 = decodeString("")

  			toStringSep3 = decodeString("")

  			toStringSep6 = decodeString("")

  			toStringSep7 = decodeString("")

  			toStringHead = decodeString("")

  			toStringSep9 = decodeString("")

  			toStringSep10 = decodeString("")

  			toStringSep5 = decodeString("")

  			toStringSep4 = decodeString("")
  		}

  		init {
  			initStrings(false)
  		}
  }
}
