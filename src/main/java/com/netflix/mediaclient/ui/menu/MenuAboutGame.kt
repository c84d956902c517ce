/*
 * Describes the running game for the menu's about view by ESN, SDK version, game version and an
 * optional build version. Its toString joins these through four text pieces, decoded by
 * GameSectionState.decryptString when the companion initializes.
 */
package com.netflix.mediaclient.ui.menu

public final data class MenuAboutGame(
    public val esn: String,
    public val sdkVersion: String,
    public val gameVersion: String,
    public val gameBuildVersion: String? = null
) {
    /**
     * A null gameBuildVersion is appended as the text null.
     */
    override fun toString(): String {
        return StringBuilder(toStringPrefix).append(esn).append(toStringSeparatorAfterEsn)
            .append(sdkVersion).append(toStringSeparatorAfterSdkVersion).append(gameVersion)
            .append(toStringSeparatorAfterGameVersion).append(gameBuildVersion).append(')').toString()
    }

    public final companion object {
        private final lateinit var toStringPrefix: String
        
        private final lateinit var toStringSeparatorAfterEsn: String
        
        private final lateinit var toStringSeparatorAfterSdkVersion: String
        
        private final lateinit var toStringSeparatorAfterGameVersion: String
        
        /**
         * The order of these assignments does not matter, since each piece is decoded on its own.
         */
        init {
            toStringSeparatorAfterSdkVersion = GameSectionState.decryptString("")
            toStringPrefix = GameSectionState.decryptString("")
            toStringSeparatorAfterGameVersion = GameSectionState.decryptString("")
            toStringSeparatorAfterEsn = GameSectionState.decryptString("")
        }
    }
}
