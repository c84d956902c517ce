package app.limits

import analytics.AnalyticsSink

/**
 * The SDK's analytics sink: made once by the service container and handed to the access controller
 * and the services that report to it, so they all report to the same one.
 */
class RoleLimitFactory : AnalyticsSink
