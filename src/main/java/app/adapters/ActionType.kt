/*
 * Holds one fragment result with a required title and six nullable references as an immutable
 * value. equals and hashCode walk the same seven fields in the same order, so equal instances hash
 * alike. toString pairs each field with a label from the companion, and initStrings fills those
 * labels through CursorInfo.decodeString when the companion first loads.
 */
package app.adapters

import app.adapters.CursorInfo.Companion.decodeString
import com.apollographql.apollo3.api.Fragment

class ActionType(
    val title: String,
    val author: ItemId?,
    val publisher: MediaFragment?,
    val genre: ThumbFragment?,
    val coverImage: PackageId?,
    val rating: Identifier?,
    val review: EntityId?
) : Fragment.Data {

    /**
     * Returns false at the first field that differs; nullable references compare with ==, so two
     * nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionType) return false
        if (title != other.title) return false
        if (author != other.author) return false
        if (publisher != other.publisher) return false
        if (genre != other.genre) return false
        if (coverImage != other.coverImage) return false
        if (rating != other.rating) return false
        if (review != other.review) return false

        return true
    }

    /**
     * Folds each field in as 31 * result + hash, starting from the title, and a null field adds 0;
     * with every nullable field null, the result is title.hashCode() multiplied by 31 six times,
     * wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (publisher?.hashCode() ?: 0)
        result = 31 * result + (genre?.hashCode() ?: 0)
        // Read once into a local so the null test and the hashCode call below see the same value.
        val coverImage = this.coverImage
        val coverImageHash: Int
        if (coverImage == null) {
            // Guard loop; only entered once cacheLimit has been lowered below its initial value.
            if (cacheLimit <= 6073) {
                while (true) {
                    val current = cacheLimit
                    val shifted = current + 104
                    if (shifted != 11) {
                        if (shifted != 164) continue
                        cacheLimit = (current xor 0xec4) shr 152
                        break
                    }
                    while (true) {
                        cacheLimit %= 84
                    }
                }
            }
            coverImageHash = 0
        } else {
            coverImageHash = coverImage.hashCode()
        }
        result = 31 * result + coverImageHash
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (review?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = StringBuilder(96)
        .append(labelTitle).append(title)
        .append(labelAuthor).append(author)
        .append(labelPublisher).append(publisher)
        .append(labelGenre).append(genre)
        .append(labelCoverImage).append(coverImage)
        .append(labelRating).append(rating)
        .append(labelReview).append(review)
        .append(')')
        .toString()

    companion object {
        private lateinit var labelRating: String

        private lateinit var labelCoverImage: String

        private lateinit var labelTitle: String

        private lateinit var labelReview: String

        private lateinit var labelGenre: String

        private lateinit var labelAuthor: String

        private lateinit var labelPublisher: String

        @JvmField
        var cacheLimit: Int = 6074

        // With reinit true, it runs the plain pass first and then assigns every label again, so
        // each label is decoded twice; with false, each is decoded once.
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            labelRating = decodeString("")
            labelAuthor = decodeString("")
            labelTitle = decodeString("")
            labelGenre = decodeString("")
            labelPublisher = decodeString("")
            labelCoverImage = decodeString("")
            labelReview = decodeString("")
        }

        // Runs when the companion loads, so the lateinit labels are set before toString reads
        // them; an unset label would throw UninitializedPropertyAccessException.
        init {
            initStrings(false)
        }
    }
}
