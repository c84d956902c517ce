package com.netflix.games.performance.crashreporting

/**
 * Crash reporting of the game.
 */
interface CrashReportingApi
