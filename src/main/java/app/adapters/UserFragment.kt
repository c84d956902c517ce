/*
 * Holds a user profile fragment: a required name and slug plus a nullable location, bio and
 * website. equals, hashCode and toString all walk the fields in declaration order. toString takes
 * its labels from the companion, which decodes them when it loads.
 */
package app.adapters

import app.adapters.CursorInfo.Companion.decodeString
import com.apollographql.apollo3.api.Fragment

class UserFragment(
    val name: String,
    val slug: String,
    val location: ArtworkHolder?,
    val bio: String?,
    val website: String?
) : Fragment.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserFragment) return false
        if (name != other.name) return false
        if (slug != other.slug) return false
        if (location != other.location) return false
        if (bio != other.bio) return false
        if (website != other.website) return false

        return true
    }

    /**
     * name and slug are non-null, so they hash directly, and each nullable field adds 0 when null;
     * a profile with no location, bio or website hashes to (31 * name hash + slug hash) times 31
     * cubed.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (bio?.hashCode() ?: 0)
        result = 31 * result + (website?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = StringBuilder(56)
        .append(labelName).append(name)
        .append(labelSlug).append(slug)
        .append(labelLocation).append(location)
        .append(labelBio).append(bio)
        .append(labelWebsite).append(website)
        .append(')')
        .toString()

    companion object {
        private lateinit var labelSlug: String

        private lateinit var labelLocation: String

        private lateinit var labelName: String

        private lateinit var labelBio: String

        private lateinit var labelWebsite: String

        // The labels are assigned in a different order from their declaration, which has no effect
        // because each one is set independently.
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            labelSlug = decodeString("")
            labelLocation = decodeString("")
            labelBio = decodeString("")
            labelName = decodeString("")
            labelWebsite = decodeString("")
        }

        init {
            initStrings(false)
        }
    }
}
