/*
 * Holds extra details about a game as an immutable data class: genre, certification data, content
 * advisory, play modes, player counts, requirements, languages, controller support, developer,
 * version and release year. Its toString builds one string by putting a label from the private
 * companion before each property value, in constructor order, and ends with ')'. The labels are
 * lateinit fields that loadStrings fills through GameDetailPageData.decodeString. The companion's
 * init block calls loadStrings, so the labels are set before toString can read them.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel

import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisory

/**
 * Only advisory and minNumberOfPlayers are non-null. Every other property, and the elements of
 * each list, may be null, and StringBuilder.append prints a null as "null" instead of failing.
 */
data class MoreGameDetailsData(
    val genre: String?,
    val certification: String?,
    val certificationDescriptions: List<String?>?,
    val certificationContentDescription: String?,
    val advisory: ContentAdvisory,
    val certificationDescription: String?,
    val modes: List<String?>?,
    val maxNumberOfPlayers: Int?,
    val minNumberOfPlayers: Int,
    val connectivityRequirements: String?,
    val compatibilityRequirements: String?,
    val allLanguages: List<String?>?,
    val controllerSupport: Boolean?,
    val developer: String?,
    val version: String?,
    val releaseYear: Int?
) {
    /**
     * Replaces the generated data-class toString. The prefix is followed directly by genre with no
     * label of its own, and the advisory and the lists are rendered through their own toString.
     */
    override fun toString(): String = buildString {
        append(toStringPrefix)
        append(genre)
        append(certificationLabel)
        append(certification)
        append(certificationDescriptionsLabel)
        append(certificationDescriptions)
        append(certificationContentDescriptionLabel)
        append(certificationContentDescription)
        append(advisoryLabel)
        append(advisory)
        append(certificationDescriptionLabel)
        append(certificationDescription)
        append(modesLabel)
        append(modes)
        append(maxPlayersLabel)
        append(maxNumberOfPlayers)
        append(minPlayersLabel)
        append(minNumberOfPlayers)
        append(connectivityLabel)
        append(connectivityRequirements)
        append(compatibilityLabel)
        append(compatibilityRequirements)
        append(allLanguagesLabel)
        append(allLanguages)
        append(controllerSupportLabel)
        append(controllerSupport)
        append(developerLabel)
        append(developer)
        append(versionLabel)
        append(version)
        append(releaseYearLabel)
        append(releaseYear)
        // The closing ')' is the only literal character here; all other text comes from the labels
        // or the values.
        append(')')
    }

    /**
     * Every label is lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException. The init block below keeps toString from hitting that.
     */
    private companion object {
        lateinit var toStringPrefix: String
        lateinit var certificationLabel: String
        lateinit var certificationDescriptionsLabel: String
        lateinit var certificationContentDescriptionLabel: String
        lateinit var advisoryLabel: String
        lateinit var certificationDescriptionLabel: String
        lateinit var modesLabel: String
        lateinit var maxPlayersLabel: String
        lateinit var minPlayersLabel: String
        lateinit var connectivityLabel: String
        lateinit var compatibilityLabel: String
        lateinit var allLanguagesLabel: String
        lateinit var controllerSupportLabel: String
        lateinit var developerLabel: String
        lateinit var versionLabel: String
        lateinit var releaseYearLabel: String
        lateinit var advisoryParamName: String

        /**
         * Runs once, when the companion is first initialized, and fills every label before any
         * instance's toString can use it.
         */
        init {
            loadStrings(false)
        }

        // Fills the label strings used by toString.
        fun loadStrings(reload: Boolean) {
            // With reload true, the method first calls itself with false, so the assignments below
            // run twice. With false they run once and the recursion ends there.
            if (reload) {
                loadStrings(false)
            }
            // No assignment reads another field, so the order of these lines does not change the
            // result.
            certificationContentDescriptionLabel = GameDetailPageData.decodeString("")
            advisoryParamName = GameDetailPageData.decodeString("")
            controllerSupportLabel = GameDetailPageData.decodeString("")
            developerLabel = GameDetailPageData.decodeString("")
            versionLabel = GameDetailPageData.decodeString("")
            certificationDescriptionsLabel = GameDetailPageData.decodeString("")
            allLanguagesLabel = GameDetailPageData.decodeString("")
            modesLabel = GameDetailPageData.decodeString("")
            maxPlayersLabel = GameDetailPageData.decodeString("")
            releaseYearLabel = GameDetailPageData.decodeString("")
            certificationLabel = GameDetailPageData.decodeString("")
            advisoryLabel = GameDetailPageData.decodeString("")
            connectivityLabel = GameDetailPageData.decodeString("")
            certificationDescriptionLabel = GameDetailPageData.decodeString("")
            toStringPrefix = GameDetailPageData.decodeString("")
            minPlayersLabel = GameDetailPageData.decodeString("")
            compatibilityLabel = GameDetailPageData.decodeString("")
        }
    }
}
