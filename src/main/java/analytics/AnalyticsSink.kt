package analytics

/**
 * Where the SDK's services send their analytics; handed to the in-game logging and the DRM error
 * mapper.
 */
interface AnalyticsSink
