package app.errors

import agent.dispatch.AgentContext
import analytics.AnalyticsSink

/**
 * What the crash-reporting API reports through: the platform's agents, the process's error reporter
 * and the SDK's analytics sink.
 */
class CrashReportingDataSource(
    val agentContext: AgentContext,
    val errorReporter: ErrorReporter,
    val analytics: AnalyticsSink,
)
