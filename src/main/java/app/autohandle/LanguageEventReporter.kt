package app.autohandle

import app.limits.RoleLimitFactory

/**
 * Reports the profile and language events of the current profile to the SDK's analytics sink.
 */
class LanguageEventReporter(
    val analytics: RoleLimitFactory,
)
