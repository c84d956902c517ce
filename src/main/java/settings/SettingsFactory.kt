/*
 * Builds ItemFragment3 request objects whose text fields come from a fixed set of strings held in
 * private lateinit fields. The object's initializer fills those fields once by running each stored
 * literal through decode. decode XORs characters against a lazily generated key table.
 * buildRequest then combines prefixes with a caller suffix and chooses between two nested payment
 * configurations.
 */
package settings

import app.adapters.FeatureConfigurations
import app.adapters.FeatureUnavailable
import app.adapters.HandleSpec
import app.adapters.ItemFragment3
import app.adapters.LanguagePreference
import app.adapters.PaymentMethodOptions
import app.adapters.ArchivedAchievementError
import app.adapters.SectionData
import app.adapters.SectionItem
import app.adapters.UpiConfiguration

internal object SettingsFactory {
    private lateinit var defaultKey: String
    private lateinit var labelC: String
    private lateinit var apiPath: String
    private lateinit var fallbackName: String
    private lateinit var secondaryName: String
    private lateinit var prefixA: String
    private lateinit var prefixC: String
    private lateinit var prefixD: String
    private lateinit var labelB: String
    private lateinit var primaryTag: String
    private lateinit var prefixB: String

    @JvmField
    var keyTable: CharArray? = null

    /**
     * Runs before any builder can read the lateinit fields, so they are never accessed unassigned.
     */
    init {
        initStrings(false)
    }

    @JvmStatic
    fun initStrings(reload: Boolean) {
        if (reload) {
            initStrings(false)
        }
        defaultKey = decode("")
        labelC = decode("")
        apiPath = decode("")
        fallbackName = decode("")
        secondaryName = decode("")
        prefixA = decode("")
        prefixC = decode("")
        prefixD = decode("")
        labelB = decode("")
        primaryTag = decode("")
        prefixB = decode("")
    }

    // XORs each character with a key table that is generated once on first use.
    @JvmStatic
    fun decode(s: String): String {
        // The table is created on first decode and reused afterwards; because keyTable is public,
        // outside code replacing it changes every later decode.
        if (keyTable == null) {
            val table = CharArray(32767)
            keyTable = table
            var k = 3
            for (i in 0 until 32767) {
                // The sum is non-negative, so each k, and each table entry, lies in 0..62.
                k = (k + (k xor i) + 98) % 63
                table[i] = k.toChar()
            }
        }
        val table = keyTable!!
        val result = CharArray(s.length)
        val chars = s.toCharArray()
        for (i in 0 until s.length) {
            // result starts zero-filled, so each output char is just the input char XOR the table
            // entry at the same index; inputs longer than 32767 chars throw
            // ArrayIndexOutOfBoundsException.
            result[i] = (result[i].code + (chars[i].code xor table[i].code)).toChar()
        }
        return String(result)
    }

    private fun buildPrimaryConfig() =
        HandleSpec(3, 16, defaultKey, true)
            .let { UpiConfiguration(FeatureConfigurations(labelB, it, null)) }
            .let { PaymentMethodOptions(primaryTag, it, null) }

    private fun buildSecondaryConfig() =
        FeatureUnavailable(labelC).let { PaymentMethodOptions(secondaryName, null, it) }

    private fun buildFallbackConfig(): LanguagePreference = LanguagePreference(fallbackName, fallbackName)

    /**
     * With handleFeatureAvailable true, the section holds a SectionItem built from prefixB plus
     * suffix and the primary UPI config is used. With it false, the section is empty and the
     * secondary config wraps a FeatureUnavailable.
     */
    fun buildRequest(handleFeatureAvailable: Boolean = true, suffix: String = "") = ItemFragment3(
        "$prefixA$suffix",
        "$prefixD$suffix",
        "$prefixC$suffix",
        true,
        false,
        false,
        fallbackName,
        ArchivedAchievementError(apiPath),
        if (handleFeatureAvailable) SectionData(SectionItem("$prefixB$suffix")) else SectionData(null),
        if (handleFeatureAvailable) buildPrimaryConfig() else buildSecondaryConfig(),
        buildFallbackConfig()
    )
}
