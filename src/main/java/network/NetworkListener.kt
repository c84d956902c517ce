package network

/**
 * A listener of the GraphQL client's network calls (the call tracker the tracing interceptor reports to).
 */
interface NetworkListener
