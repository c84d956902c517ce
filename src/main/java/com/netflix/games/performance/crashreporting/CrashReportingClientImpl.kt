package com.netflix.games.performance.crashreporting

import app.errors.CrashReportingDataSource

/**
 * [CrashReportingApi] over the crash-reporting data source.
 */
internal class CrashReportingClientImpl(
    val crashReportingDataSource: CrashReportingDataSource,
) : CrashReportingApi
