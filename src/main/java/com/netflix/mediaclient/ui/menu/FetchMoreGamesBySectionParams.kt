/*
 * Carries what a request needs to fetch more games for one section: the request id, the section
 * cursor and index, and an optional entity cursor. Its toString places the fields between four
 * text pieces, which the companion decodes through GameSectionState.decryptString.
 */
package com.netflix.mediaclient.ui.menu

public final data class FetchMoreGamesBySectionParams(
    public val requestId: String,
    public val sectionCursor: String,
    public val sectionIndex: Int,
    public final val entityCursor: String?
) {
    /**
     * A null entityCursor is appended as the text null, because StringBuilder does that for a null
     * object.
     */
    override fun toString(): String {
        return StringBuilder(toStringPrefix).append(requestId).append(toStringSeparatorAfterRequestId)
            .append(sectionCursor).append(toStringSeparatorAfterSectionCursor).append(sectionIndex)
            .append(toStringSuffixAfterSectionIndex).append(entityCursor).append(')').toString()
    }

    public final companion object {
        private final lateinit var toStringPrefix: String
        
        private final lateinit var toStringSeparatorAfterRequestId: String
        
        private final lateinit var toStringSeparatorAfterSectionCursor: String
        
        private final lateinit var toStringSuffixAfterSectionIndex: String
        
        init {
            toStringSeparatorAfterSectionCursor = GameSectionState.decryptString("")
            toStringSeparatorAfterRequestId = GameSectionState.decryptString("")
            toStringSuffixAfterSectionIndex = GameSectionState.decryptString("")
            toStringPrefix = GameSectionState.decryptString("")
        }
    }
}
