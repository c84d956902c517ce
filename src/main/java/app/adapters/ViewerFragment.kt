/*
 * Wraps a single nullable viewer as a fragment value; it is equal and hashed by that viewer alone,
 * and its toString uses one label.
 */
package app.adapters

import app.adapters.CursorInfo.Companion.decodeString
import com.apollographql.apollo3.api.Fragment

class ViewerFragment(
    val viewer: DetailData?
) : Fragment.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewerFragment) return false
        if (viewer != other.viewer) return false

        return true
    }

    /**
     * Kotlin's hashCode on a nullable value returns 0 for null, so two fragments without a viewer
     * hash alike, matching equals.
     */
    override fun hashCode(): Int = viewer.hashCode()

    override fun toString(): String = StringBuilder(48)
        .append(labelViewer).append(viewer)
        .append(')')
        .toString()

    companion object {
        private lateinit var labelViewer: String

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            labelViewer = decodeString("")
        }

        // Sets the label before toString can read it.
        init {
            initStrings(false)
        }
    }
}
