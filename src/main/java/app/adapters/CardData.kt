/*
 * Fragment data with an untyped payload, a required id, three optional texts and an optional
 * PageTracking action. Equality compares the fields one by one, hashing combines them, and
 * toString prints them between labels. The labels and the mixState counter sit in the companion,
 * whose init block assigns the labels before any toString can read them. getAction returns the
 * action field unchanged.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class CardData(
  @JvmField val payload: Any?,
  @JvmField val id: String,
  @JvmField val subtitle: String?,
  @JvmField val caption: String?,
  @JvmField val footer: String?,
  @JvmField val action: PageTracking?,
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CardData) return false
    if (payload != other.payload) return false
    if (id != other.id) return false
    if (subtitle != other.subtitle) return false
    if (caption != other.caption) return false
    if (footer != other.footer) return false
    if (action != other.action) return false
    return true
  }

  override fun hashCode(): Int {
    // A null field contributes 0, so a null payload hashes the same as any payload whose own hash
    // is 0.
    var result = payload?.hashCode() ?: 0
    result = 31 * result + id.hashCode()
    result = 31 * result + (subtitle?.hashCode() ?: 0)
    result = 31 * result + (caption?.hashCode() ?: 0)
    // footerHash carries the footer's share of the hash; a null footer ends at 0, like the other
    // nullable fields.
    var footerHash = 0
    if (footer == null) {
      // mixState starts at 9091, so this branch is never entered
      if (mixState <= 9090) {
        while (true) {
          val state = mixState
          val shifted = state + 104
          if (shifted != 91) {
            if (shifted != 105) {
              if (shifted != 149) {
                continue
              }
              break
            }
            mixState = ((state % 52) xor 0xe4e) * 85
          }
          mixState += state
          break
        }
        while (true) {
          mixState = mixState shr 67
        }
      }
      footerHash = 0
    } else {
      footerHash = footer.hashCode()
    }
    // The footer share joins the running hash in the same 31-multiply pattern and in declaration
    // order, so reordering these lines changes every hash.
    result = 31 * result + footerHash
    result = 31 * result + (action?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // Labels sit between values in the order payload, id, subtitle, caption, footer, action. The
    // label before subtitle is actionLabel and the one before footer is subtitleLabel, so a
    // label's name does not tell which value follows it.
    val result = StringBuilder(openingLabel)
    return result.append(payload).append(payloadLabel).append(id)
        .append(actionLabel).append(subtitle).append(captionLabel)
        .append(caption).append(subtitleLabel).append(footer).append(footerLabel)
        .append(action).append(')').toString()
  }

  fun getAction(): PageTracking? {
    return action
  }

  companion object {
    lateinit var payloadLabel: String

    lateinit var captionLabel: String

    lateinit var actionLabel: String

    lateinit var openingLabel: String

    lateinit var payloadMessage: String

    @JvmField
    var mixState: Int = 9091

    lateinit var subtitleLabel: String

    lateinit var footerLabel: String

    init {
      initStrings(false)
    }

    /**
     * Runs from init with false; a true argument runs the false path first and then reassigns, so
     * all seven labels are set in both cases.
     */
    @JvmStatic
    fun initStrings(isDeobfuscated: Boolean) {
      if (isDeobfuscated) {
        initStrings(false)
      }
      payloadLabel = CursorInfo.decodeString("")
      captionLabel = CursorInfo.decodeString("")
      actionLabel = CursorInfo.decodeString("")
      openingLabel = CursorInfo.decodeString("")
      payloadMessage = CursorInfo.decodeString("")
      subtitleLabel = CursorInfo.decodeString("")
      footerLabel = CursorInfo.decodeString("")
    }
  }
}
