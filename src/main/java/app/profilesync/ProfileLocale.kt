/*
 * Pairs a language string with the guid of the profile it belongs to.
 */
package app.profilesync

data class ProfileLocale(
    val language: String,
    val profileGuid: String
)
