/*
 * Holds the content of a game detail page as one immutable value, with hand-written toString and
 * hashCode. toString joins each property between text fragments kept in private companion fields.
 * Those fragments, and a set of label fields, are filled by initStrings, which the companion's
 * init block runs before any of them can be read. initStrings passes each value through
 * decodeString, which XORs every character with an entry of a shared table built on first use.
 * Equality is still the data class default over all constructor properties.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel

import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisory
import app.hash.HashCombiner

/**
 * Fifteen constructor properties; certificationDescription and sharedMetadataUUID are the only
 * nullable ones, and each counts as 0 in hashCode when null.
 */
data class GameDetailPageData(
    val portraitBillboardImageUrl: String,
    val landscapeBillboardImageUrl: String,
    val appIconImageUrl: String,
    val gameName: String,
    val synopsis: String,
    val supplementalMessage: String,
    val mediaList: List<String>,
    val relatedGames: List<SimilarGame>,
    val advisory: ContentAdvisory,
    val certificationDescription: String?,
    val moreGameDetails: MoreGameDetailsData,
    val packageName: String,
    val orientation: GameOrientation,
    val sharedUuid: String,
    val sharedMetadataUUID: String?
) {
    /**
     * Builds the text by plain concatenation in constructor order and closes it with ')'. A null
     * certificationDescription or sharedMetadataUUID appears as "null".
     */
    override fun toString(): String {
        return toStringPrefix + this.portraitBillboardImageUrl +
                toStringSeparatorAfterPortraitBillboardImageUrl + this.landscapeBillboardImageUrl +
                toStringSeparatorAfterLandscapeBillboardImageUrl + this.appIconImageUrl +
                toStringSeparatorAfterAppIconImageUrl + this.gameName +
                toStringSeparatorAfterGameName + this.synopsis +
                toStringSeparatorAfterSynopsis + this.supplementalMessage +
                toStringSeparatorAfterSupplementalMessage + this.mediaList +
                toStringSeparatorAfterMediaList + this.relatedGames +
                toStringSeparatorAfterRelatedGames + this.advisory +
                toStringSeparatorAfterAdvisory + this.certificationDescription +
                toStringSeparatorAfterCertificationDescription + this.moreGameDetails +
                toStringSeparatorAfterMoreGameDetails + this.packageName +
                toStringSeparatorAfterPackageName + this.orientation +
                toStringSeparatorAfterOrientation + this.sharedUuid +
                toStringSeparatorAfterSharedUuid + this.sharedMetadataUUID + ')'
    }

    /**
     * Folds the fields in constructor order. The inline steps add a field's hash to the running
     * result and multiply by 31. The other steps hand the running result and 31 to
     * HashCombiner.combine. Int arithmetic wraps on overflow, so large intermediate values stay
     * valid.
     */
    override fun hashCode(): Int {
        var result = this.portraitBillboardImageUrl.hashCode() * 31
        result = HashCombiner.combine(this.landscapeBillboardImageUrl, result, 31)
        result = HashCombiner.combine(this.appIconImageUrl, result, 31)
        result = HashCombiner.combine(this.gameName, result, 31)
        result = HashCombiner.combine(this.synopsis, result, 31)
        result = HashCombiner.combine(this.supplementalMessage, result, 31)
        result = (this.mediaList.hashCode() + result) * 31
        result = (this.relatedGames.hashCode() + result) * 31
        result = (this.advisory.hashCode() + result) * 31
        // A null certificationDescription adds 0, so a running result of 10 becomes 10 * 31 = 310.
        result = (result + (this.certificationDescription?.hashCode() ?: 0)) * 31
        result = (this.moreGameDetails.hashCode() + result) * 31
        result = HashCombiner.combine(this.packageName, result, 31)
        result = (this.orientation.hashCode() + result) * 31
        result = HashCombiner.combine(this.sharedUuid, result, 31)
        // No final multiply here, so sharedMetadataUUID only shifts the result by its own hash,
        // and a null leaves it unchanged.
        return result + (this.sharedMetadataUUID?.hashCode() ?: 0)
    }

    companion object {
        @JvmField
        var decodeTable: CharArray? = null

        /**
         * Read only by toString; initStrings assigns it along with every other fragment.
         */
        private var toStringPrefix = ""
        private var toStringSeparatorAfterPortraitBillboardImageUrl = ""
        private var toStringSeparatorAfterLandscapeBillboardImageUrl = ""
        private var toStringSeparatorAfterAppIconImageUrl = ""
        private var toStringSeparatorAfterGameName = ""
        private var toStringSeparatorAfterSynopsis = ""
        private var toStringSeparatorAfterSupplementalMessage = ""
        private var toStringSeparatorAfterMediaList = ""
        private var toStringSeparatorAfterRelatedGames = ""
        private var toStringSeparatorAfterAdvisory = ""
        private var toStringSeparatorAfterCertificationDescription = ""
        private var toStringSeparatorAfterMoreGameDetails = ""
        private var toStringSeparatorAfterPackageName = ""
        private var toStringSeparatorAfterOrientation = ""
        private var toStringSeparatorAfterSharedUuid = ""

        // Decoded constructor parameter names
        private var portraitBillboardImageUrlLabel = ""
        private var landscapeBillboardImageUrlLabel = ""
        private var appIconImageUrlLabel = ""
        private var gameNameLabel = ""
        private var synopsisLabel = ""
        private var supplementalMessageLabel = ""
        private var mediaListLabel = ""
        private var relatedGamesLabel = ""
        private var advisoryLabel = ""
        private var moreGameDetailsLabel = ""
        private var packageNameLabel = ""
        private var orientationLabel = ""
        private var sharedUuidLabel = ""

        /**
         * Runs when the companion is first initialized, so the fragments are assigned before
         * toString can read them.
         */
        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(checkForInitialization: Boolean) {
            // With true, the false pass runs first and then every field is assigned again.
            // decodeString gives the same output for the same input and table, so both passes
            // store equal values.
            if (checkForInitialization) {
                initStrings(false)
            }
            toStringSeparatorAfterAppIconImageUrl = decodeString("")
            toStringSeparatorAfterCertificationDescription = decodeString("")
            portraitBillboardImageUrlLabel = decodeString("")
            toStringSeparatorAfterRelatedGames = decodeString("")
            toStringSeparatorAfterPortraitBillboardImageUrl = decodeString("")
            moreGameDetailsLabel = decodeString("")
            advisoryLabel = decodeString("")
            packageNameLabel = decodeString("")
            appIconImageUrlLabel = decodeString("")
            toStringPrefix = decodeString("")
            synopsisLabel = decodeString("")
            gameNameLabel = decodeString("")
            toStringSeparatorAfterSharedUuid = decodeString("")
            mediaListLabel = decodeString("")
            toStringSeparatorAfterOrientation = decodeString("")
            landscapeBillboardImageUrlLabel = decodeString("")
            toStringSeparatorAfterLandscapeBillboardImageUrl = decodeString("")
            toStringSeparatorAfterAdvisory = decodeString("")
            sharedUuidLabel = decodeString("")
            toStringSeparatorAfterGameName = decodeString("")
            relatedGamesLabel = decodeString("")
            toStringSeparatorAfterSupplementalMessage = decodeString("")
            supplementalMessageLabel = decodeString("")
            toStringSeparatorAfterPackageName = decodeString("")
            toStringSeparatorAfterMoreGameDetails = decodeString("")
            toStringSeparatorAfterMediaList = decodeString("")
            toStringSeparatorAfterSynopsis = decodeString("")
            orientationLabel = decodeString("")
        }

        // XORs each character with a lazily generated table
        @JvmStatic
        fun decodeString(key: String): String {
            // Each entry depends only on its index, so rebuilding the table yields the same
            // contents.
            if (decodeTable == null) {
                val newTable = CharArray(32767)
                decodeTable = newTable
                var h = 3
                for (i in 0 until 32767) {
                    // h stays in 0..62 because h and i are non-negative and the sum stays far
                    // below Int overflow. First step: (3 + (3 xor 0) + 112) % 63 = 118 % 63 = 55,
                    // so table[0] is char 55.
                    h = (h + (h xor i) + 112) % 63
                    newTable[i] = h.toChar()
                }
            }
            val table = decodeTable!!
            // ec starts zeroed, so adding to ec[i] leaves just the XOR result. The output always
            // has the input's length.
            val ec = CharArray(key.length)
            val encoded = key.toCharArray()
            for (i in key.indices) {
                // Character i of the key pairs with table[i], so a key longer than 32767
                // characters throws ArrayIndexOutOfBoundsException. XOR is its own inverse, so
                // passing the output through decodeString again returns the key.
                ec[i] = (ec[i].code + (encoded[i].code xor table[i].code)).toChar()
            }
            return String(ec)
        }
    }
}
