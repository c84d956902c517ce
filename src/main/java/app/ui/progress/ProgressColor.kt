package app.ui.progress

/** Which colour a circular progress indicator draws in. */
enum class ProgressColor {
    DEFAULT,
    ON_MEDIA
}
