package app.deviceauth2

/** The agent the network layer is looked up by: the secure-messaging agent other agents send through. */
interface NetworkAgent
