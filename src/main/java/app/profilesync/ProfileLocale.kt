package app.profilesync

data class ProfileLocale(
    val languageSetTo: String,
    val profileGuid: String
)
