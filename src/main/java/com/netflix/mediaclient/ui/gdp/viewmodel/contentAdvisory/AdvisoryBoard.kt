package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

/** The rating boards whose ratings and advisories a game can carry. */
enum class AdvisoryBoard {
    ACB,
    BBFC,
    BRAZIL,
    BR_PLAY,
    ES,
    ESRB,
    GRAC,
    GRAC_18,
    GRAC_19,
    IARC,
    KFCB,
    KMRB,
    NICAM,
    NZ,
    PEGI,
    USK,
    ZA;

    companion object {
        // Guard fields the package's classes set before reading their strings.
        @JvmField
        var stringKey = 0
        @JvmField
        var stateCounter = 0
        @JvmField
        var decodeKey = 0
        @JvmField
        var decodeSeed = 0

        /** The package's string decoder: hands back what it is given. */
        @JvmStatic
        fun decodeString(value: String): String = value

        @JvmStatic
        fun decode(value: String): String = value
    }
}
