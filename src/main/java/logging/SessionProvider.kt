package logging

import app.logging.cache.NetflixEventSender

/**
 * The logging agent's side that holds the sender of the client-logging events (and their disk cache).
 */
interface SessionProvider {

    val eventSender: NetflixEventSender
}
