package app.autohandle

import analytics.AnalyticsSink

/**
 * Reports the profile and language events of the current profile to the SDK's analytics sink.
 */
class LanguageEventReporter(
    val analytics: AnalyticsSink,
)
