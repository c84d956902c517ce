/*
 * Holds an advisory icon's text and id, with toString built from companion text pieces that are
 * set from AdvisoryBoard.decodeString when the class loads.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import util.StringBuilderHelper

data class ContentAdvisoryIcon(
    val text: String?,
    val iconId: String?
) {
    /**
     * Gives prefix, then text, then separator, then iconId, then ')'.
     */
    override fun toString(): String {
        return StringBuilderHelper.appendAndBuild(
            StringBuilder(toStringPrefix).append(text).append(sepBeforeIconId),
            iconId,
            ')'
        )
    }

    /**
     * For example, text hash 5 and iconId hash 7 give 5*31+7=162, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result *= 31
        result += iconId?.hashCode() ?: 0
        return result
    }

    companion object {
        /**
         * stringKey is set before initStrings, so both pieces are set before toString can read
         * them.
         */
        init {
            AdvisoryBoard.stringKey = 3282
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(perEmp: Boolean) {
            if (perEmp) {
                initStrings(false)
            }
            toStringPrefix = AdvisoryBoard.decodeString("")
            sepBeforeIconId = AdvisoryBoard.decodeString("")
        }

        private lateinit var toStringPrefix: String
        private lateinit var sepBeforeIconId: String
    }
}
